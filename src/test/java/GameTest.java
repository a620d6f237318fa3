/*
 * Plays the game end to end through Player, each test in a fresh window that try-with-resources
 * closes, so no money, turn or slot carries over from one test to another. A test moves from
 * screen to screen by pressing captioned buttons. read takes a caption that the expected screen
 * must show, which ties each assertion to the right screen. Fixed texts such as the name prompt,
 * the greeting and the empty slots are shared constants. Buying and selling quotes vary, so buy
 * and sell loop on a quote, declining it until it meets a bound, and figure pulls the quoted
 * number out of a screen.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;
import org.junit.jupiter.api.Test;

/**
 * Plays each job of the game in its own window, started as a player starts it, and reads what each
 * screen shows. Prices are random within about 10 %, so the tests read the figures that screens quote.
 */
class GameTest {
    /**
     * The whole text of the name screen's message box; tests compare against it in full, so any
     * extra line there makes them fail.
     */
    private static final String NAME_PROMPT = "名前を入力して下さい";
    /**
     * The flea market's greeting names Taro, so it fits only players started under that name; the
     * money line follows it.
     */
    private static final String SELL_MENU = "こんにちは Taro さん。今日は何を売りに来ましたか？\n";
    /**
     * Three item slots holding nothing, each with a retail price of 0 G, then the blank line that
     * ends the block on both the status screen and the flea market screen.
     */
    private static final String EMPTY_SLOTS = "所持アイテムＡ：\n希望小売価格：約 0 G\n所持アイテムＢ：\n希望小売価格：約 0 G\n"
            + "所持アイテムＣ：\n希望小売価格：約 0 G\n\n";
    /**
     * The ^ anchors the pattern at the start of the message, so the quoted price must open the
     * screen's text; group 1 is the price in whole G.
     */
    private static final String BUY_QUOTE = "^(\\d+) G ですが購入しますか？";
    /**
     * The dot stands for the one slot letter, Ａ, Ｂ or Ｃ; group 1 is the offered price.
     */
    private static final String SELL_QUOTE = "^.を約 (\\d+) Gで売りますか？";

    @Test
    void titleLeadsToTheNamePrompt() throws Exception {
        try (Player player = new Player()) {
            // Reading by START waits until the title's button is there before taking the text.
            String title = player.read("START");
            assertTrue(title.startsWith("presented by r.kestrel\n\n"), title);
            assertTrue(title.contains("\n\nGAME START\n\n\nこのＧＡＭＥは\n"), title);
            // The mirrored picture reaches the left edge: x 0 shows column 309 of the picture.
            BufferedImage picture = ImageIO.read(GameTest.class.getResource("/ch021.png"));
            // Both sides are cut to the 24 RGB bits: Player.pixel already drops alpha, and getRGB
            // on the picture keeps it.
            assertEquals(picture.getRGB(309, 240) & 0xFFFFFF, player.pixel(0, 240));
            player.press("START");
            // Typing nothing also waits until the name screen's input exists, so the message
            // compared next comes from that screen and not from the title.
            player.type("");
            assertEquals(NAME_PROMPT, player.read("OK"));
        }
    }

    @Test
    void nameLeadsToTheStatusScreenAndAnEmptyOneBackToThePrompt() throws Exception {
        try (Player player = new Player()) {
            player.press("START");
            player.type("");
            player.press("OK");
            // An empty name gives an error screen instead of the status screen, and NEXT leads
            // back to the same prompt.
            assertTrue(player.read("NEXT").startsWith("名前の長さが0です\n"));
            player.press("NEXT");
            assertEquals(NAME_PROMPT, player.read("OK"));
            player.type("Taro");
            player.press("OK");
            // A new player starts at turn 1 with 300 G and three empty slots.
            assertTrue(player.read("問屋").startsWith("Taro\n\n1 turn \n300 G\n\n" + EMPTY_SLOTS));
        }
    }

    @Test
    void statusLeadsToRankEntryAndTheSellMenuAndBack() throws Exception {
        try (Player player = Player.named("Taro")) {
            player.press("問屋");
            // The rank screen asks for a rank from 1 to 200; 戻る leads back to the status screen
            // with the turn still at 1.
            assertTrue(player.read("前に行った問屋").startsWith("行きたい問屋のRANKを入力して下さい(1～200)\n\n"));
            player.press("戻る");
            assertTrue(player.read("フリマ").startsWith("Taro\n\n1 turn"));
            player.press("フリマ");
            // Opening the flea market changes nothing either: the money is still 300 G and every
            // slot is empty.
            assertTrue(player.read("売る：Ａ").startsWith(SELL_MENU + "300 G\n\n" + EMPTY_SLOTS));
            player.press("戻る");
            assertTrue(player.read("問屋").startsWith("Taro\n\n1 turn"));
        }
    }

    @Test
    void rankEntryChecksTheRangeAndTheMoney() throws Exception {
        try (Player player = Player.atRank("1")) {
            assertTrue(player.read("買う:Ａ").contains("Ａ：ブルースライムLV1\n"));
            player.press("戻る");
            player.press("問屋");
            // A rank too low, a rank too high and text that is not a number all give the same
            // range message, and BACK returns to the rank entry.
            for (String rank : new String[] {"0", "201", "abc"}) {
                player.type(rank);
                player.press("OK");
                assertTrue(player.read("BACK").startsWith("1～200 の範囲で入力して下さい\n\n"), rank);
                player.press("BACK");
            }
            player.type("2");
            player.press("OK");
            // Rank 2 costs more than the starting 300 G, and the refusal names the amount needed.
            assertTrue(player.read("NEXT").startsWith("所持金が足りません\n必要な額 約 768 G\n\n"));
            player.press("NEXT");
            player.type("6");
            player.press("OK");
            // At rank 6 the refusal has no line with the amount, as the blank line right after its
            // first line shows.
            assertTrue(player.read("NEXT").startsWith("所持金が足りません\n\n"));
            player.press("NEXT");
            // The previous-shop button opens rank 6 even though the money check refused it, so the
            // last rank typed is kept. Rank r lists levels 5(r−1)+1 to 5r, which gives 26 here.
            player.press("前に行った問屋");
            assertTrue(player.read("買う:Ａ").contains("Ａ：ブルータランチュアLV26\n"));
        }
    }

    @Test
    void shopListsItsRankWithPricesCutToThreeDigits() throws Exception {
        try (Player player = Player.atRank("1")) {
            // The listed figures fit a rule of ×1.4 per level for wholesale and ×1.1 of that for
            // retail, with the fraction dropped: 100 × 1.4³ = 274.4 gives 274, and 274.4 × 1.1 =
            // 301.84 gives 301.
            assertTrue(player.read("買う:Ａ").startsWith("300 G\n"
                    + "Ａ：ブルースライムLV1\n卸売価格：約 100 G\n希望小売価格：約 110 G\n"
                    + "Ｂ：グリーンスライムLV2\n卸売価格：約 140 G\n希望小売価格：約 154 G\n"
                    + "Ｃ：イエロースライムLV3\n卸売価格：約 196 G\n希望小売価格：約 215 G\n"
                    + "Ｄ：レッドスライムLV4\n卸売価格：約 274 G\n希望小売価格：約 301 G\n"
                    + "Ｅ：パープルスライムLV5\n卸売価格：約 384 G\n希望小売価格：約 422 G\n\n"));
            player.press("戻る");
            player.press("問屋");
            player.type("200");
            player.press("OK");
            // Rank 200 is refused for money like rank 6, but NEXT and then the previous-shop
            // button still open its list.
            player.press("NEXT");
            player.press("前に行った問屋");
            String shop = player.read("買う:Ａ");
            // The list ends at the first blank line, so text below it on the screen is not
            // counted.
            String list = shop.substring(0, shop.indexOf("\n\n"));
            assertTrue(list.startsWith("300 G\nＡ：ブルーデーモンLV996\n"), list);
            // Rank 200 starts at level 996. All ten prices there, five wholesale and five retail,
            // show as a digit, a point, one or two more digits and a three-digit exponent, so each
            // keeps at most three significant digits.
            assertEquals(10, Pattern.compile("価格：約 \\d\\.\\d{1,2}E\\d{3} G$", Pattern.MULTILINE).matcher(list)
                    .results().count(), list);
        }
    }

    @Test
    void buyingFillsTheFreeSlotsAndRefusesWhatCannotBePaidOrCarried() throws Exception {
        try (Player player = Player.atRank("1")) {
            player.press("買う:Ａ");
            // Item Ａ's listed price is 100 G, so its quote must lie between 90 and 110 G.
            int quote = figure(player.read("YES"), BUY_QUOTE);
            assertTrue(quote >= 90 && quote <= 110, "quote " + quote);
            // NO returns to the shop list without spending anything.
            player.press("NO");
            assertTrue(player.read("買う:Ａ").startsWith("300 G\nＡ："));
            player.press("買う:Ｅ");
            // Item Ｅ's quote is above the 300 G held, and accepting it gives the not-enough-money
            // screen.
            assertTrue(figure(player.read("YES"), BUY_QUOTE) > 300);
            player.press("YES");
            assertTrue(player.read("NEXT").startsWith("お金が足りません\n\n"));
            player.press("NEXT");
            // buy keeps asking until a quote is at most 100 G, so at least 200 G is left. The
            // purchase message counts this as turn 2.
            quote = buy(player, 100);
            assertTrue(player.read("NEXT").startsWith("2turn Taro は ブルースライムLV1 を購入した\n\n" + (300 - quote)
                    + " G\n所持アイテムＡ：ブルースライムLV1\n希望小売価格：約 110 G\n所持アイテムＢ：\n"));
            player.press("NEXT");
            String bought = fill(player, 2);
            // Three purchases fill slots Ａ, Ｂ and Ｃ in that order.
            assertTrue(bought.contains("所持アイテムＣ：ブルースライムLV1\n"), bought);
            // Four items cost more than the first 300 G, so the money grows by trading before a fourth.
            int money = figure(bought, "を購入した\n\n(\\d+) G\n");
            // No quote for Ａ exceeds 110 G, so once the money reaches 110 G the fourth attempt
            // cannot fail for lack of money. Each round sells three items bought at 100 G or less
            // for at least 110 G each, so it gains at least 30 G.
            while (money < 110) {
                player.press("戻る");
                player.press("フリマ");
                // Selling all three empties the slots again, so fill can buy three more.
                for (String slot : new String[] {"Ａ", "Ｂ", "Ｃ"}) {
                    sell(player, slot);
                }
                player.press("戻る");
                player.press("問屋");
                player.press("前に行った問屋");
                money = figure(fill(player, 3), "を購入した\n\n(\\d+) G\n");
            }
            // With 110 G or more every quote is accepted, so only the full slots can refuse this
            // purchase.
            buy(player, money);
            assertTrue(player.read("NEXT").startsWith("これ以上持てません\n\n"));
            player.press("NEXT");
            // The refusal leaves the money exactly as it was before the attempt.
            assertTrue(player.read("買う:Ａ").startsWith(money + " G\n"), "a refused purchase costs nothing");
        }
    }

    @Test
    void sellingQuotesTheRetailPriceAndCreditsIt() throws Exception {
        try (Player player = Player.named("Taro")) {
            player.press("フリマ");
            // Each empty slot is refused with its own letter in the message.
            for (String slot : new String[] {"Ａ", "Ｂ", "Ｃ"}) {
                player.press("売る：" + slot);
                assertTrue(player.read("NEXT").startsWith("SLOT " + slot + " には何もないみたいです\n\n"), slot);
                player.press("NEXT");
            }
            player.press("戻る");
            player.press("問屋");
            player.type("1");
            player.press("OK");
            // The money left after one item Ａ bought for at most 100 G.
            int money = 300 - buy(player, 100);
            player.press("NEXT");
            player.press("戻る");
            player.press("フリマ");
            player.press("売る：Ａ");
            int quote = figure(player.read("YES"), SELL_QUOTE);
            // The item's retail price is 110 G, so the quote lies between 99 and 121 G.
            assertTrue(quote >= 99 && quote <= 121, "quote " + quote);
            player.press("NO");
            assertTrue(player.read("売る：Ａ").startsWith(SELL_MENU));
            player.press("売る：Ａ");
            // Each offer gets a new quote, so this quote is read afresh, and the sale then credits
            // exactly that figure.
            quote = figure(player.read("YES"), SELL_QUOTE);
            player.press("YES");
            // Buying took turn 2, so the sale is turn 3.
            assertTrue(player.read("NEXT").startsWith("3 turn Ａを約 " + quote + " Gで売りました\n\n"));
            player.press("NEXT");
            // The slot is empty again, and the money is what was left after buying plus the quote.
            assertTrue(player.read("売る：Ａ").startsWith(SELL_MENU + (money + quote) + " G\n\n" + EMPTY_SLOTS));
        }
    }

    @Test
    void figuresOfMoreThanThreeDigitsKeepThreeAndZeros() throws Exception {
        try (Player player = Player.atRank("3")) {
            // At rank 3 the refusal names the amount needed with four digits, the last of them a
            // zero.
            assertTrue(player.read("NEXT").startsWith("所持金が足りません\n必要な額 約 4130 G\n\n"));
            player.press("NEXT");
            player.press("前に行った問屋");
            // Level 11's price fits 100 × 1.4¹⁰ ≈ 2892.5, shown as 2890, with retail ≈ 3181.8
            // shown as 3180: past three digits, the rest become zeros.
            assertTrue(player.read("買う:Ａ").startsWith("300 G\nＡ：ブルーゴブリンLV11\n卸売価格：約 2890 G\n"
                    + "希望小売価格：約 3180 G\n"));
        }
    }

    /**
     * Asks the shop for item Ａ until it quotes at most most G, saying NO to dearer quotes, and buys
     * it. Gives the quote; the screen after YES is left to the caller.
     */
    private static int buy(Player player, int most) throws Exception {
        while (true) {
            player.press("買う:Ａ");
            int quote = figure(player.read("YES"), BUY_QUOTE);
            // A quote above most gets NO, which leads back to the shop list, and the loop asks
            // again. A bound that no quote can meet keeps it asking.
            player.press(quote <= most ? "YES" : "NO");
            if (quote <= most) {
                // Returns right after YES; the next screen is a purchase or refusal message with a
                // NEXT button.
                return quote;
            }
        }
    }

    /**
     * Buys count items Ａ at 100 G at most, back in the shop after each, and gives the last purchase
     * message.
     */
    private static String fill(Player player, int count) throws Exception {
        // Stays empty when count is 0.
        String bought = "";
        for (int item = 0; item < count; item++) {
            buy(player, 100);
            // The message is read before NEXT is pressed, because NEXT leads back to the shop
            // list.
            bought = player.read("NEXT");
            player.press("NEXT");
        }
        return bought;
    }

    /**
     * Offers slot to the flea market until it quotes at least 110 G, saying NO to lower quotes, sells
     * it and returns to the sell menu.
     */
    private static void sell(Player player, String slot) throws Exception {
        while (true) {
            player.press("売る：" + slot);
            // Sales are taken only at 110 G or more; a lower quote is declined and the same slot
            // offered again.
            boolean dear = figure(player.read("YES"), SELL_QUOTE) >= 110;
            player.press(dear ? "YES" : "NO");
            if (dear) {
                // NEXT leaves the sale message for the sell menu, where the next slot can be
                // offered.
                player.press("NEXT");
                return;
            }
        }
    }

    /**
     * Gives the number that the first group of pattern finds in message.
     */
    private static int figure(String message, String pattern) {
        Matcher figure = Pattern.compile(pattern).matcher(message);
        // A missing figure fails the test and shows the whole message. The patterns have no
        // MULTILINE flag, so a ^ in them matches only at the very start.
        assertTrue(figure.find(), message);
        return Integer.parseInt(figure.group(1));
    }
}
