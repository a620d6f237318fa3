/*
 * Runs a trading game: the player enters a name, buys items from a shop picked by rank 1 to 200,
 * carries up to three in slots and sells them for a randomly varied price. run dispatches on a
 * label number through nested labelled blocks, so a case can break into a screen routine, and most
 * screens then wait in a stop loop until a GotoException restarts run at a button's label. Each
 * restart is a fresh pass, so shared state sits in fields, including the arguments of the call
 * labels. Label 3 must build the price and name tables before any shop screen reads them.
 */
import hsplet.Context;
import hsplet.RunnableCode;
import hsplet.function.BasicCommand;
import hsplet.function.BasicFunction;
import hsplet.function.GotoException;
import hsplet.function.GuiCommand;
import hsplet.function.ProgramCommand;
import hsplet.variable.Operand;
import hsplet.variable.Scalar;
import hsplet.variable.Variable;
import java.math.BigDecimal;

/**
 * Variable fields change while the game runs, Scalar fields are constants fixed once in the
 * constructor, and Operand fields carry arguments into the call labels of run.
 */
public class start extends RunnableCode {
    /**
     * Runtime state shared by every command: stat returns the object ID after mesbox and input,
     * and cnt is the counter that startLoop and nextLoop advance.
     */
    private final Context context;
    /**
     * pictureLoaded is 0 until drawPicture has loaded the picture buffers, then 1. showTitle resets
     * it, so a restart loads the picture again.
     */
    private final Variable pictureLoaded;
    /**
     * Full text of the message box. Label 17 puts new text in front of it and label 9 recreates
     * the box from it, so older messages stay below newer ones until label 1 or 100 empties it.
     */
    private final Variable boxText;
    /**
     * Title text, built in showTitle from five constant lines and then passed to label 5 through
     * textToShow.
     */
    private final Variable titleText;
    /**
     * Text that label 5 copies into boxText, replacing everything the box showed before.
     */
    private final Variable textToShow;
    /**
     * Buffer of the name input; showNameEntry empties it before the input box is made, so every
     * visit starts blank.
     */
    private final Variable nameInput;
    /**
     * Object ID of the name input box, read from context.stat right after input creates it.
     */
    private final Variable nameInputId;
    /**
     * Name used in the greetings and status blocks; newGame puts defaultName here and label 10
     * replaces it with any non-empty input.
     */
    private final Variable playerName;
    /**
     * Text waiting to go on top of the box through label 17, usually reached through label 14's
     * pause.
     */
    private final Variable newMessage;
    /**
     * Text that label 22 keeps below the typed text; showStatusScreen copies the current
     * textToShow into it.
     */
    private final Variable keptText;
    /**
     * Text label 22 has typed so far; each pass appends composedText to it.
     */
    private final Variable typedText;
    /**
     * Pause in ms between label 22's steps; showStatusScreen sets it to 300.
     */
    private final Variable typingDelay;
    /**
     * Scratch text in which the status, sell, shop and price screens build a message before moving
     * it into newMessage.
     */
    private final Variable composedText;
    /**
     * turn counts turns from 1; the money is a double.
     */
    private final Variable turn;
    /**
     * Money as a double. It starts at startingMoney (300.0), rises by saleQuote on each sale and
     * falls by shownBuyPrice on each purchase.
     */
    private final Variable money;
    /**
     * Name of the item in slot A, emptyText while the slot is empty.
     */
    private final Variable slotAName;
    /**
     * Retail value of slot A, the base that quoteSlotA scales; 0.0 while the slot is empty.
     */
    private final Variable slotAPrice;
    private final Variable slotBName;
    private final Variable slotBPrice;
    private final Variable slotCName;
    private final Variable slotCPrice;
    /**
     * chosenSlot is the slot chosen for sale, from 1 to 3.
     */
    private final Variable chosenSlot;
    private final Variable slotAFilled;
    /**
     * Random multiplier of about 0.9 to 1.1, drawn anew by every sale quote and every buy quote.
     */
    private final Variable priceFactor;
    /**
     * Last sale quote. Only the quote routines write it and labels 43, 45 and 46 credit it, so it
     * must keep its value between the quote and the YES button.
     */
    private final Variable saleQuote;
    private final Variable slotBFilled;
    private final Variable slotCFilled;
    /**
     * Item index bought into slot A, 0 while the slot is empty.
     */
    private final Variable slotAItem;
    private final Variable slotBItem;
    private final Variable slotCItem;
    /**
     * Value of the rank input box, which label 50 checks against 1 to 200.
     */
    private final Variable rankInput;
    /**
     * Rank of the shop being entered or shown. Labels 50 and 51 set it; the money check,
     * loadShopItems, showShop and showNoMoney read it.
     */
    private final Variable rank;
    /**
     * Last rank accepted at label 50, reused by the second button on the rank screen through label
     * 51.
     */
    private final Variable lastRank;
    /**
     * Scratch for label 58, where the rank is turned into the index of the price just below that
     * rank's first item.
     */
    private final Variable entryPriceIndex;
    /**
     * wholesalePriceTable holds wholesale prices by item index, retailPriceTable retail prices and
     * itemNames item names. Ranks 1 to 200 use indices 1 to 1000.
     */
    private final Variable wholesalePriceTable;
    /**
     * First item index of the current rank, as label 59 returns it; loadShopItems reads the next
     * four from it.
     */
    private final Variable firstItem;
    /**
     * itemAName to itemEName, with their wholesale and retail fields below, are copies of the
     * current rank's five items that loadShopItems fills and the price lists show.
     */
    private final Variable itemAName;
    /**
     * Item names by index, built by buildItemNames; a bought item's slot name is copied from here.
     */
    private final Variable itemNames;
    private final Variable itemBName;
    private final Variable itemCName;
    private final Variable itemDName;
    private final Variable itemEName;
    private final Variable itemAWholesale;
    private final Variable itemBWholesale;
    private final Variable itemCWholesale;
    private final Variable itemDWholesale;
    private final Variable itemEWholesale;
    private final Variable itemARetail;
    /**
     * Retail prices by index, each 1.1 times the wholesale price; a bought item's slot value comes
     * from here.
     */
    private final Variable retailPriceTable;
    private final Variable itemBRetail;
    private final Variable itemCRetail;
    private final Variable itemDRetail;
    private final Variable itemERetail;
    /**
     * Number of purchases; each fillSlot routine raises it and newGame resets it to 0.
     */
    private final Variable purchaseCount;
    /**
     * Index of the two price loops. newGame leaves it at 2 for the wholesale loop, and the retail
     * setup resets it to 1.
     */
    private final Variable priceIndex;
    /**
     * Colour word for each index, chosen by the index mod 5 in buildMonsterNames.
     */
    private final Variable colourNames;
    /**
     * Scratch in buildMonsterNames: the loop index mod 5.
     */
    private final Variable positionInRank;
    /**
     * Monster word for each index, one word for each run of five indices from 1 to 1000.
     */
    private final Variable monsterNames;
    /**
     * monsterStart and monsterName are the arguments of label 70, set before each gosub.
     */
    private final Variable monsterStart;
    private final Variable monsterName;
    /**
     * levelPrefix followed by the index, for every index from 0 to 1009.
     */
    private final Variable levelTexts;
    private final Variable v60;
    private final Variable v61;
    private final Variable v62;
    private final Variable v63;
    private final Variable v64;
    /**
     * Index of the item to buy: label 60's base for the rank plus 1 to 5 from the button pressed.
     * Rank 3 with button C gives 10 + 3 = 13.
     */
    private final Variable chosenItem;
    private final Variable v66;
    /**
     * Unrounded buy quote; the check and the debit at label 83 use shownBuyPrice instead.
     */
    private final Variable buyPrice;
    /**
     * Digit count used when prices are cut for display, set to three before each use.
     */
    private final Variable shownDigits;
    /**
     * Buy quote as text cut to three leading digits. Label 83 compares money with it and debits
     * it, and the store loop adds it back when no slot is free.
     */
    private final Variable shownBuyPrice;
    /**
     * wholesaleText and retailText hold one item's cut prices while the price lists build each
     * line.
     */
    private final Variable wholesaleText;
    private final Variable retailText;
    /**
     * Object ID of the message box. Labels 5, 17 and 100 update the box's text through it without
     * recreating the box.
     */
    private final Variable messageBoxId;
    /**
     * Text of the short-lived box label 0 makes before showTitle clears the screen.
     */
    private final Variable probeText;
    /**
     * randomSum collects six rnd draws in drawRandomSum, and randomDraw holds the draw being
     * added.
     */
    private final Variable randomSum;
    private final Variable randomDraw;
    /**
     * valueText and integerPart are label 104's plain decimal text of integerSource and its part
     * before the point.
     */
    private final Variable valueText;
    private final Variable integerPart;
    /**
     * Label 106's text result, read back as a double before it is returned.
     */
    private final Variable roundedText;
    /**
     * Integer part of cutSource that label 107 gets from label 104 and splitSign then splits.
     */
    private final Variable integerText;
    /**
     * sign and unsignedDigits are splitSign's outputs: minusSign or emptyText, and the digits that
     * follow.
     */
    private final Variable sign;
    /**
     * Character count of integerText, used to take everything after a minus sign.
     */
    private final Variable integerLength;
    private final Variable unsignedDigits;
    /**
     * padText, droppedCount, keptDigits and zeros are padWithZeros' working values and results.
     */
    private final Variable padText;
    private final Variable droppedCount;
    private final Variable keptDigits;
    private final Variable zeros;
    /**
     * exponentValue to cutMantissa are splitExponent's working values, from the value's text down
     * to the cut mantissa.
     */
    private final Variable exponentValue;
    private final Variable exponentText;
    private final Variable mantissaDigits;
    private final Variable exponentTextLength;
    private final Variable markerIndex;
    private final Variable mantissa;
    private final Variable exponentPart;
    private final Variable cutMantissa;
    /**
     * entryRank to exponentDigits carry arguments into the call labels 58–60 and 103–110. They are fields, so a
     * nested call overwrites them; label 107, for one, sets integerSource before calling 104.
     */
    private Operand entryRank;
    private Operand shopRank;
    private Operand buttonRank;
    private Operand randomScale;
    private Operand integerSource;
    private Operand roundSource;
    private Operand roundDigits;
    private Operand cutSource;
    private Operand cutDigits;
    private Operand padSource;
    private Operand padKept;
    private Operand exponentSource;
    private Operand exponentDigits;
    /**
     * one, two, three, four and five hold 1 to 5 and serve as slot numbers, array offsets and digit
     * counts. tableSize (1010) sizes the price arrays, and tableEnd (1005) ends their fill loops.
     */
    private final Scalar zero;
    /**
     * 0.0 as a double: the value of an empty slot and rank 1's entry need.
     */
    private final Scalar zeroDouble;
    /**
     * Empty text, used to clear variables and as the left operand that turns a following number,
     * such as turn, into part of a text.
     */
    private final Scalar emptyText;
    /**
     * 255, the green component given to color before each backdrop fill.
     */
    private final Scalar fullIntensity;
    /**
     * 700: the far corner of the backdrop fill and the offset of the copy of monster names at 701
     * to 800.
     */
    private final Scalar sevenHundred;
    /**
     * 290: x of the message box and width that label 6 gives to buttons and inputs.
     */
    private final Scalar columnWidth;
    /**
     * The message box sits at y 20 and is 330 wide and 440 high.
     */
    private final Scalar boxTop;
    private final Scalar boxWidth;
    private final Scalar boxHeight;
    private final Scalar one;
    private final Scalar thousand;
    private final Scalar presentedBy;
    private final Scalar authorLine;
    private final Scalar titleLine;
    private final Scalar gameStartLine;
    private final Scalar artCreditLine;
    private final Scalar titleDelay;
    private final Scalar startButton;
    private final Scalar namePrompt;
    /**
     * 25, the height label 6 gives to buttons and inputs.
     */
    private final Scalar rowHeight;
    private final Scalar maxNameLength;
    private final Scalar okButton;
    private final Scalar emptyNameText;
    private final Scalar nextButton;
    /**
     * 300: label 22's pause in ms and the offset of the copy of monster names at 301 to 400.
     */
    private final Scalar threeHundred;
    private final Scalar blankLine;
    private final Scalar turnLine;
    private final Scalar goldEndParagraph;
    private final Scalar slotAHeading;
    private final Scalar newline;
    private final Scalar retailHeading;
    private final Scalar three;
    private final Scalar goldEndLine;
    private final Scalar slotBHeading;
    private final Scalar slotCHeading;
    private final Scalar wholesalerButton;
    private final Scalar fleaMarketButton;
    private final Scalar sellGreeting;
    private final Scalar sellQuestion;
    private final Scalar sellAButton;
    private final Scalar sellBButton;
    private final Scalar sellCButton;
    private final Scalar returnButton;
    private final Scalar two;
    /**
     * 100: the pause in ms before most messages, the count of monster names copied upward, and the
     * first copy's offset.
     */
    private final Scalar hundred;
    private final Scalar slotAEmptyText;
    /**
     * quoteSpread (0.2) and quoteFloor (0.9) make every quote factor 0.9 + 0.2 × the random
     * fraction.
     */
    private final Scalar quoteSpread;
    private final Scalar quoteFloor;
    private final Scalar sellAQuote;
    private final Scalar sellAsk;
    private final Scalar slotBEmptyText;
    private final Scalar sellBQuote;
    private final Scalar slotCEmptyText;
    private final Scalar sellCQuote;
    private final Scalar yesButton;
    private final Scalar noButton;
    private final Scalar soldAText;
    private final Scalar soldEndText;
    private final Scalar soldBText;
    private final Scalar soldCText;
    private final Scalar rankPrompt;
    private final Scalar lastRankButton;
    private final Scalar rankLimit;
    private final Scalar five;
    private final Scalar noMoneyNeedText;
    private final Scalar noMoneyText;
    /**
     * 2.0, the factor label 58 applies to the entry price.
     */
    private final Scalar entryMultiplier;
    private final Scalar four;
    private final Scalar rankRangeText;
    private final Scalar backButton;
    private final Scalar defaultName;
    /**
     * Money at the start of each game, set by newGame.
     */
    private final Scalar startingMoney;
    private final Scalar tableSize;
    private final Scalar hundredDouble;
    private final Scalar tableEnd;
    /**
     * 1.4, the ratio between neighbouring wholesale prices.
     */
    private final Scalar wholesaleGrowth;
    /**
     * 1.1, the factor from a wholesale price to the retail price at the same index.
     */
    private final Scalar retailMarkup;
    /**
     * shortTextSize (32) is the entry size and textTableSize (1050) the entry count of the colour,
     * monster and level tables.
     */
    private final Scalar shortTextSize;
    private final Scalar textTableSize;
    private final Scalar colourBlue;
    private final Scalar colourGreen;
    private final Scalar colourYellow;
    private final Scalar colourRed;
    private final Scalar colourPurple;
    /**
     * Each monster word is followed by its start index: slime at 1, bat at 6, goblin at 11, and so
     * on up to demon at 96.
     */
    private final Scalar slime;
    private final Scalar six;
    private final Scalar bat;
    private final Scalar eleven;
    private final Scalar goblin;
    private final Scalar sixteen;
    private final Scalar killerBee;
    private final Scalar twentyOne;
    private final Scalar skeleton;
    private final Scalar twentySix;
    private final Scalar tarantula;
    private final Scalar thirtyOne;
    private final Scalar kobold;
    private final Scalar thirtySix;
    private final Scalar magicBeast;
    private final Scalar fortyOne;
    private final Scalar angel;
    private final Scalar fortySix;
    private final Scalar nightmare;
    private final Scalar fiftyOne;
    private final Scalar seraphim;
    private final Scalar fiftySix;
    private final Scalar unicorn;
    private final Scalar sixtyOne;
    private final Scalar centaur;
    private final Scalar sixtySix;
    private final Scalar cerberus;
    private final Scalar seventyOne;
    private final Scalar griffin;
    private final Scalar seventySix;
    private final Scalar devil;
    private final Scalar eightyOne;
    private final Scalar vampire;
    private final Scalar eightySix;
    private final Scalar wyvern;
    private final Scalar ninetyOne;
    private final Scalar dragon;
    private final Scalar ninetySix;
    private final Scalar demon;
    /**
     * Offsets of the upward copies of monster names; 201 to 300, 401 to 500 and so on, with
     * threeHundred and sevenHundred filling the gaps.
     */
    private final Scalar twoHundred;
    private final Scalar fourHundred;
    private final Scalar fiveHundred;
    private final Scalar sixHundred;
    private final Scalar eightHundred;
    private final Scalar nineHundred;
    private final Scalar levelPrefix;
    /**
     * Entry size of the itemNames table.
     */
    private final Scalar itemNameSize;
    private final Scalar itemNamesLength;
    private final Scalar twentyDouble;
    private final Scalar fiftyDouble;
    private final Scalar shopGreeting;
    private final Scalar shopQuestion;
    private final Scalar buyAButton;
    private final Scalar buyBButton;
    private final Scalar buyCButton;
    private final Scalar buyDButton;
    private final Scalar buyEButton;
    private final Scalar buyQuestion;
    private final Scalar cannotAffordText;
    private final Scalar turnPrefix;
    private final Scalar topicMarker;
    private final Scalar boughtText;
    private final Scalar inventoryFullText;
    private final Scalar itemAHeading;
    private final Scalar wholesaleHeading;
    private final Scalar itemBHeading;
    private final Scalar itemCHeading;
    private final Scalar itemDHeading;
    private final Scalar itemEHeading;
    /**
     * Buffers 1 and 2 are 640 × 480, and 480 is also the height of every copied strip.
     */
    private final Scalar screenHeight;
    private final Scalar screenWidth;
    private final Scalar pictureFile;
    /**
     * x in buffer 1 where the 280-column strip of the picture starts.
     */
    private final Scalar pictureLeft;
    private final Scalar pictureWidth;
    /**
     * 1.0, the start of randomSum; it keeps label 102's fraction at 0.001 or more.
     */
    private final Scalar randomStart;
    /**
     * 1E21, which scales the six-draw sum down to about 0.001 to 1.0.
     */
    private final Scalar randomDivisor;
    private final Scalar exponentThreshold;
    private final Scalar minusSign;
    /**
     * −1, the start index that makes strmid count from the right end in splitSign.
     */
    private final Scalar minusOne;
    private final Scalar zeroDigit;
    private final Scalar exponentMarker;

    // Runs the code at the given label; a GotoException restarts at its target label.
    public final Operand run(int label) {
        // Each GotoException restarts the switch with a new label, so no local from the
        // interrupted pass survives. State shared between labels has to live in fields.
        while (true) {
            try {
                // retailNext, wholesaleNext, slotDefault, sellDefault and buyDefault are set by a
                // case right before its break and read by the loop after that block. A value of 1
                // enters the loop at its second part: the increment step of a price loop, or the
                // default branch of a slot loop.
                int retailNext;
                // break X jumps to the code after X's closing brace. The blocks close from
                // inventoryFull outward to retailPrices, so each case reaches one piece of code,
                // and the screen routines then fall into the stop loop that follows them.
                retailPrices: {
                initRetailPrices: {
                int wholesaleNext;
                wholesalePrices: {
                nameInputWait: {
                titleWait: {
                statusWait: {
                showStatus: {
                nameErrorWait: {
                emptyName: {
                rankInputWait: {
                sellMenuWait: {
                sellMenu: {
                emptySlotWait: {
                emptySlot: {
                sellConfirmWait: {
                sellConfirm: {
                checkSlotC: {
                checkSlotB: {
                checkSlotA: {
                int slotDefault;
                selectSlot: {
                soldWait: {
                sold: {
                int sellDefault;
                sellSlot: {
                rankErrorWait: {
                rankError: {
                noMoneyWait: {
                noMoney: {
                shopWait: {
                shopMenu: {
                loadShop: {
                checkMoney: {
                buyConfirmWait: {
                buyConfirm: {
                cannotAffordWait: {
                cannotAfford: {
                boughtWait: {
                bought: {
                inventoryFullWait: {
                inventoryFull: {
                    int buyDefault;
                    // Each case either returns, which ends this run call, or breaks into a block;
                    // none falls through to the next case except labels 101 and 108.
                    switch (label) {
                    case 0:
                        // This box only lets label 1 read an object ID; showTitle clears it with cls
                        // right after.
                        probeText.assign(0, emptyText, 0);
                        GuiCommand.pos(context, columnWidth, 0, boxTop, 0);
                        GuiCommand.mesbox(context, probeText, 0, boxWidth, 0, boxHeight, 0, one, 0);
                        return null;
                    case 1:
                        boxText.assign(0, emptyText, 0);
                        // context.stat still holds the ID of the box made in label 0. Every screen
                        // clears with cls and makes its mesbox as its first object, and messageBoxId
                        // relies on that box getting the same ID in labels 5, 17 and 100.
                        messageBoxId.assign(0, context.stat, 0);
                        textToShow.assign(0, emptyText, 0);
                        newMessage.assign(0, emptyText, 0);
                        return null;
                    // Draws the backdrop and the mirrored picture; every screen calls it right
                    // after cls.
                    case 2:
                        drawPicture();
                        return null;
                    // Full setup: newGame, then the wholesale loop, the retail setup and loop, and
                    // the name tables, after which this pass returns null.
                    case 3:
                        newGame();
                        wholesaleNext = 0;
                        break wholesalePrices;
                    // These labels only return null.
                    case 4:
                    case 16:
                    case 18:
                    case 69:
                    case 73:
                    case 74:
                    case 99:
                        return null;
                    case 5:
                        // Replaces the box text with textToShow.
                        boxText.assign(0, textToShow.value, 0);
                        GuiCommand.objprm(context, messageBoxId.toInt(0), boxText, 0);
                        return null;
                    // Sets the size of objects made after it, 290 wide and 25 high; each screen
                    // calls it before its buttons and inputs.
                    case 6:
                        GuiCommand.objsize(context, columnWidth, 0, rowHeight, 0, 0);
                        return null;
                    // Reached from the START button and from the empty-name NEXT button.
                    case 7:
                        showNameEntry();
                        break nameInputWait;
                    case 8:
                        break titleWait;
                    // Recreates the box from boxText. After a cls it must be the first object
                    // made, so it gets the ID in messageBoxId again.
                    case 9:
                        GuiCommand.pos(context, columnWidth, 0, boxTop, 0);
                        GuiCommand.mesbox(context, boxText, 0, boxWidth, 0, boxHeight, 0, one, 0);
                        return null;
                    case 10:
                        // Input equal to emptyText gets the length-0 screen. Any other text becomes the
                        // player name playerName, replacing the default set in newGame.
                        if (nameInput.value.eq(0, emptyText, 0).toInt(0) != 0) {
                            break emptyName;
                        }
                        playerName.assign(0, nameInput.value, 0);
                        break showStatus;
                    case 11:
                        break nameInputWait;
                    case 12:
                        break emptyName;
                    // Every return button leads here, and the status screen is drawn again with
                    // the current money and slots.
                    case 13:
                        break showStatus;
                    case 14:
                        // Waits 100 ms, then adds newMessage through label 17.
                        ProgramCommand.await(context, hundred, 0);
                        ProgramCommand.gosub(context, 17);
                        return null;
                    case 15:
                        break nameErrorWait;
                    case 17:
                        // Puts newMessage in front of the current text, so the newest message shows at
                        // the top.
                        boxText.assign(0, newMessage.value.add(0, boxText.value, 0), 0);
                        GuiCommand.objprm(context, messageBoxId.toInt(0), boxText, 0);
                        return null;
                    // Reached from the status screen, the range-error BACK button and the no-money
                    // NEXT button.
                    case 19:
                        showRankEntry();
                        break rankInputWait;
                    // Reached from NO on the sale screen and from NEXT after a sale or an
                    // empty-slot notice.
                    case 20:
                    case 33:
                        break sellMenu;
                    case 21:
                        break statusWait;
                    case 22:
                        // Appends composedText to typedText, waits typingDelay ms, and shows typedText
                        // followed by keptText through label 5.
                        typedText.value.assignAdd(0, composedText.value, 0);
                        ProgramCommand.await(context, typingDelay, 0);
                        textToShow.assign(0, typedText.value.add(0, keptText.value, 0), 0);
                        ProgramCommand.gosub(context, 5);
                        return null;
                    // Sell buttons A to C store the slot number and enter the slot loop with the
                    // flag clear.
                    case 23:
                        chosenSlot.assign(0, one, 0);
                        slotDefault = 0;
                        break selectSlot;
                    case 24:
                        chosenSlot.assign(0, two, 0);
                        slotDefault = 0;
                        break selectSlot;
                    case 25:
                        chosenSlot.assign(0, three, 0);
                        slotDefault = 0;
                        break selectSlot;
                    case 26:
                        break sellMenuWait;
                    // Labels 27 and 28 test chosenSlot as it already stands.
                    case 27:
                        slotDefault = 0;
                        break selectSlot;
                    case 28:
                        slotDefault = 0;
                        break selectSlot;
                    case 29:
                        break checkSlotA;
                    case 30:
                        break checkSlotB;
                    case 31:
                        break checkSlotC;
                    // Flag 1 takes the slot loop's default branch straight back to the sell menu.
                    case 32:
                        slotDefault = 1;
                        break selectSlot;
                    // Labels 34, 37 and 38 quote slots A, B and C; the slot checks after the slot
                    // loop gosub them.
                    case 34:
                        quoteSlotA();
                        return null;
                    case 35:
                        break sellConfirm;
                    case 36:
                        break emptySlot;
                    case 37:
                        quoteSlotB();
                        return null;
                    case 38:
                        quoteSlotC();
                        return null;
                    case 39:
                        break emptySlotWait;
                    // YES on the sale screen: sell the slot chosenSlot names.
                    case 40:
                        sellDefault = 0;
                        break sellSlot;
                    case 41:
                        break sellConfirmWait;
                    case 42:
                        sellDefault = 0;
                        break sellSlot;
                    case 43:
                        // This credits the unrounded quote saleQuote, while the message showed it cut to
                        // three digits. Slot A is then emptied: name emptyText, flag 0, item index 0,
                        // price 0.0. Labels 45 and 46 do the same for B and C.
                        money.value.assignAdd(0, saleQuote.value, 0);
                        slotAName.assign(0, emptyText, 0);
                        slotAFilled.assign(0, zero, 0);
                        slotAItem.assign(0, zero, 0);
                        slotAPrice.assign(0, zeroDouble, 0);
                        return null;
                    case 44:
                    case 48:
                        break sold;
                    case 45:
                        money.value.assignAdd(0, saleQuote.value, 0);
                        slotBName.assign(0, emptyText, 0);
                        slotBFilled.assign(0, zero, 0);
                        slotBItem.assign(0, zero, 0);
                        slotBPrice.assign(0, zeroDouble, 0);
                        return null;
                    case 46:
                        money.value.assignAdd(0, saleQuote.value, 0);
                        slotCName.assign(0, emptyText, 0);
                        slotCFilled.assign(0, zero, 0);
                        slotCItem.assign(0, zero, 0);
                        slotCPrice.assign(0, zeroDouble, 0);
                        return null;
                    case 47:
                        sellDefault = 1;
                        break sellSlot;
                    case 49:
                        break soldWait;
                    case 50:
                        // Ranks 1 to 200 are accepted; rankLimit is 201 and both bounds are exclusive.
                        // lastRank keeps the rank for the button of label 51.
                        if (rankInput.value.gt(0, zero, 0).toInt(0) != 0
                                && rankInput.value.lt(0, rankLimit, 0).toInt(0) != 0) {
                            rank.assign(0, rankInput.value, 0);
                            lastRank.assign(0, rankInput.value, 0);
                            break checkMoney;
                        }
                        break rankError;
                    // The last-rank button. It reuses lastRank and breaks to loadShop, which lies
                    // past the money check at checkMoney, so no entry need is compared on this
                    // path.
                    case 51:
                        rank.assign(0, lastRank.value, 0);
                        break loadShop;
                    case 52:
                        break rankInputWait;
                    case 53:
                        break loadShop;
                    case 54:
                        break checkMoney;
                    case 55:
                        break rankError;
                    case 56:
                        break noMoney;
                    case 57:
                        break noMoneyWait;
                    case 58:
                        // Money needed to enter the wholesaler of rank entryRank
                        entryPriceIndex.assign(0, entryRank, 0);
                        // Rank 1 needs nothing, since zeroDouble is 0.0. Rank r above 1 needs twice
                        // wholesalePriceTable at index (r − 1) × 5, the price just before that
                        // rank's first item. Rank 2 uses wholesalePriceTable[5] = 384.16 and so
                        // needs 768.32.
                        if (entryPriceIndex.value.eq(0, one, 0).toInt(0) != 0) {
                            return zeroDouble.dup(0);
                        }
                        // Rank 3: (3 − 1) × 5 = 10, and wholesalePriceTable[10] ≈ 2066.10 gives a
                        // need of about 4132.21.
                        entryPriceIndex.value.dec(0);
                        entryPriceIndex.value.assignMul(0, five, 0);
                        return wholesalePriceTable.value.mul(entryPriceIndex.value.toInt(0), entryMultiplier, 0).dup(0);
                    case 59:
                        // This is the first item index for rank shopRank: 1 + (shopRank − 1) × 5. Rank 1
                        // starts at 1, rank 2 at 6 and rank 200 at 996, and a rank's five items
                        // run to shopRank × 5.
                        return one.add(0, shopRank.sub(0, one, 0).mul(0, five, 0), 0).dup(0);
                    // Base index that buttons A to E add 1 to 5 to: (buttonRank − 1) × 5. Rank 3
                    // gives 10, so its buttons pick 11 to 15, the same items label 59 starts
                    // listing at 11.
                    case 60:
                        return buttonRank.sub(0, one, 0).mul(0, five, 0).dup(0);
                    case 61:
                        break shopMenu;
                    case 62:
                        break rankErrorWait;
                    // Entry points into the price setup: 63 starts the wholesale loop at
                    // priceIndex as it stands, 65 resumes it at its increment step, 64 starts the
                    // retail setup, and 66 and 68 do the same for the retail loop.
                    case 63:
                        wholesaleNext = 0;
                        break wholesalePrices;
                    case 64:
                        break initRetailPrices;
                    case 65:
                        wholesaleNext = 1;
                        break wholesalePrices;
                    case 66:
                        retailNext = 0;
                        break retailPrices;
                    // Rebuilds only the name tables, colours and monsters first.
                    case 67:
                        buildMonsterNames();
                        buildItemNames();
                        return null;
                    case 68:
                        retailNext = 1;
                        break retailPrices;
                    case 70:
                        fillMonsterName();
                        return null;
                    case 71:
                    case 72:
                        buildItemNames();
                        return null;
                    // Adds the list with retail prices; showShop calls it after the greeting.
                    case 75:
                        listPrices();
                        return null;
                    // Buttons A to E add 1 to 5 to chosenItem. Every screen after a choice returns to
                    // the shop through label 61 and showShop, which resets chosenItem to the base
                    // first, so additions never pile up.
                    case 76:
                        chosenItem.value.assignAdd(0, one, 0);
                        break buyConfirm;
                    case 77:
                        chosenItem.value.assignAdd(0, two, 0);
                        break buyConfirm;
                    case 78:
                        chosenItem.value.assignAdd(0, three, 0);
                        break buyConfirm;
                    case 79:
                        chosenItem.value.assignAdd(0, four, 0);
                        break buyConfirm;
                    case 80:
                        chosenItem.value.assignAdd(0, five, 0);
                        break buyConfirm;
                    case 81:
                        break shopWait;
                    case 82:
                        break buyConfirm;
                    case 83:
                        // shownBuyPrice is the price text from label 107, cut to three leading digits,
                        // so the check and the debit use the shown figure rather than buyPrice. Money
                        // equal to the price is enough.
                        if (money.value.ge(0, shownBuyPrice.value, 0).toInt(0) != 0) {
                            money.value.assignSub(0, shownBuyPrice.value, 0);
                            buyDefault = 0;
                            break;
                        }
                        break cannotAfford;
                    case 84:
                        break buyConfirmWait;
                    // Labels 85 and 88 enter the store loop with the flag clear but without label
                    // 83's money check or debit. Label 90 enters with the flag set, which adds
                    // shownBuyPrice to money and shows the full-inventory screen.
                    case 85:
                        buyDefault = 0;
                        break;
                    case 86:
                        break cannotAfford;
                    case 87:
                        break cannotAffordWait;
                    case 88:
                        buyDefault = 0;
                        break;
                    case 89:
                        break bought;
                    case 90:
                        buyDefault = 1;
                        break;
                    case 91:
                    case 92:
                        break inventoryFull;
                    // These labels only wait; the loop never ends normally, and only an exception
                    // leaves it.
                    case 93:
                        while (true) {
                            ProgramCommand.stop(context);
                        }
                    case 94:
                        break boughtWait;
                    case 95:
                        break inventoryFullWait;
                    case 96:
                    case 97:
                        while (true) {
                            ProgramCommand.stop(context);
                        }
                    // Price list with wholesale prices only.
                    case 98:
                        listWholesalePrices();
                        return null;
                    case 100:
                        // Clears the text of the box messageBoxId names.
                        boxText.assign(0, emptyText, 0);
                        GuiCommand.objprm(context, messageBoxId.toInt(0), boxText, 0);
                        return null;
                    case 101:
                        // Falls through to label 102, which scales the fresh randomSum.
                        drawRandomSum();
                    case 102:
                        // Random fraction built from six rnd draws
                        return randomSum.value.div(0, randomDivisor, 0).dup(0);
                    case 103:
                        // randomScale must be set before this call, because label 101 does not touch
                        // it. With randomScale = 0.2 the result lies between 0.0002 and about 0.2002.
                        return ProgramCommand.call(context, 101).mul(0, randomScale, 0).dup(0);
                    case 104:
                        // Integer part of integerSource as a string (text before '.'). The plain form
                        // keeps 1E07 and more, such as money of 12345678.9, in digits, where the
                        // value's own text would be 1.23456789E7 and give 1.
                        valueText.assign(0,
                                Scalar.fromValue(BigDecimal.valueOf(integerSource.toDouble(0)).toPlainString()), 0);
                        // getstr reads from index 0 up to character code fortySix (46), and a text
                        // without that character is taken whole. integerSource = 1234.56 gives 1234. Callers
                        // set integerSource first; label 107 overwrites it.
                        BasicCommand.getstr(context, integerPart, 0, valueText.toByteString(0), zero.toInt(0),
                                fortySix.toInt(0));
                        return integerPart.dup(0);
                    // Stops once and returns null.
                    case 105:
                    case 111:
                        ProgramCommand.stop(context);
                        return null;
                    case 106:
                        // Takes a value in roundSource and a digit count in roundDigits, rounds it
                        // through label 107 and returns a double. roundSource = 123456.7 with
                        // roundDigits = 3 gives 123000.0.
                        cutSource = Scalar.fromValue(roundSource.toDouble(0));
                        cutDigits = Scalar.fromValue(roundDigits.toInt(0));
                        // The text result is read back as a number, so the text 123000 returns
                        // 123000.0.
                        roundedText.assign(0, ProgramCommand.call(context, 107), 0);
                        return Scalar.fromValue(roundedText.toDouble(0)).dup(0);
                    case 107:
                        // Integer part of cutSource keeping only cutDigits leading digits, the rest as
                        // zeros
                        integerSource = Scalar.fromValue(cutSource.toDouble(0));
                        // integerText holds the integer digits, with a leading minus for negative
                        // values; splitSign reads it below.
                        integerText.assign(0, ProgramCommand.call(context, 104), 0);
                        // From exponentThreshold (1E07) upward the integer text in integerText is not used, and the
                        // exponent branch cuts the digits instead.
                        if (cutSource.ge(0, exponentThreshold, 0).toInt(0) != 0) {
                            // The value stays a double so splitExponent can read its own text,
                            // which carries the exponent marker.
                            exponentSource = Scalar.fromValue(cutSource.toDouble(0));
                            exponentDigits = Scalar.fromValue(cutDigits.toInt(0));
                            return ProgramCommand.call(context, 110).dup(0);
                        }
                        // Rank 7's last item, index 35, costs about 9297221 wholesale: sign
                        // emptyText, kept digits 929, zeros 0000, result 9290000.
                        splitSign();
                        padSource = Scalar.fromValue(unsignedDigits.value.toByteString(0));
                        padKept = Scalar.fromValue(cutDigits.toInt(0));
                        // Examples with cutDigits = 3: cutSource = 123456.7 gives 123000, and
                        // cutSource = −4567.8 gives −4560. cutSource = 42 gives 42, since a text
                        // shorter than cutDigits gets no zeros.
                        return sign.value.add(0, ProgramCommand.call(context, 108), 0).dup(0);
                    // Falls through to 109, which joins the kept digits and zeros padWithZeros
                    // just computed.
                    case 108:
                        padWithZeros();
                    case 109:
                        return keptDigits.value.add(0, zeros.value, 0).dup(0);
                    case 110:
                        // Exponent form: mantissa cut to exponentDigits digits, exponent kept
                        splitExponent();
                        // Rank 8's first item, index 36, costs about 1.3016E7 wholesale, the first
                        // price at or above exponentThreshold; this returns 1.30E7.
                        return Scalar.fromValue(cutMantissa.value.toByteString(0))
                                .add(0, Scalar.fromValue(exponentPart.value.toByteString(0)), 0).dup(0);
                    // Any label without its own case seeds rnd through randomize with a null
                    // argument and starts at the title screen.
                    default:
                        BasicCommand.randomize(context, null, 0);
                        showTitle();
                        break titleWait;
                    }
                    // Store the bought item in the first free slot
                    while (true) {
                        // A set flag means no slot was free. one and zero differ, so this leaves the
                        // loop, gives back what label 83 debited, and showInventoryFull reports that
                        // nothing more can be carried.
                        if (buyDefault != 0) {
                            if (one.eq(0, zero, 0).toInt(0) != 0) {
                                buyDefault = 0;
                                continue;
                            }
                            money.value.assignAdd(0, shownBuyPrice.value, 0);
                            break;
                        }
                        // Slots are tried in the order A, B, C. Flags slotAFilled, slotBFilled and
                        // slotCFilled are 0 when a slot is empty and 1 when it is filled.
                        if (slotAFilled.value.eq(0, zero, 0).toInt(0) != 0) {
                            fillSlotA();
                            break bought;
                        }
                        if (slotBFilled.value.eq(0, zero, 0).toInt(0) != 0) {
                            fillSlotB();
                            break bought;
                        }
                        if (slotCFilled.value.eq(0, zero, 0).toInt(0) != 0) {
                            fillSlotC();
                            break bought;
                        }
                        // All three flags are 1: set the flag so the next pass takes the refund
                        // path.
                        buyDefault = 1;
                    }
                }
                // Reached only through the store loop's refund path.
                showInventoryFull();
                }
                // Each screen falls into a loop like this. It never ends normally; only an
                // exception, such as the GotoException the catch below handles, leaves it.
                while (true) {
                    ProgramCommand.stop(context);
                }
                }
                // Reached after the store loop filled a slot.
                showBought();
                }
                while (true) {
                    ProgramCommand.stop(context);
                }
                }
                showCannotAfford();
                }
                while (true) {
                    ProgramCommand.stop(context);
                }
                }
                // Reached from buttons A to E once chosenItem holds the item's index.
                showBuyConfirm();
                }
                while (true) {
                    ProgramCommand.stop(context);
                }
                }
                // Money must be strictly above label 58's need. The starting 300.0 passes rank 1,
                // whose need is 0.0, but not rank 2, whose need is 768.32.
                entryRank = Scalar.fromValue(rank.value.toInt(0));
                if (money.value.gt(0, ProgramCommand.call(context, 58), 0).toInt(0) == 0) {
                    break noMoney;
                }
                }
                // Reached when money is above the need, or straight from labels 51 and 53.
                loadShopItems();
                }
                showShop();
                }
                while (true) {
                    ProgramCommand.stop(context);
                }
                }
                showNoMoney();
                }
                while (true) {
                    ProgramCommand.stop(context);
                }
                }
                // Range error screen: it shows rankRangeText and a button back to rank entry at
                // label 19.
                GuiCommand.cls(context, zero.toInt(0));
                ProgramCommand.gosub(context, 2);
                ProgramCommand.gosub(context, 9);
                newMessage.assign(0, rankRangeText, 0);
                ProgramCommand.gosub(context, 14);
                ProgramCommand.gosub(context, 6);
                GuiCommand.pos(context, zero, 0, zero, 0);
                GuiCommand.button(context, null, backButton.toString(0), 19);
                }
                while (true) {
                    ProgramCommand.stop(context);
                }
                }
                // Sell the item in the chosen slot
                while (true) {
                    // A set flag means chosenSlot named no slot from 1 to 3. The loop then exits to
                    // showSold without changing money or slots.
                    if (sellDefault != 0) {
                        if (one.eq(0, zero, 0).toInt(0) != 0) {
                            sellDefault = 0;
                            continue;
                        }
                        break;
                    }
                    // turn counts turns. saleQuote is the quote set by quoteSlotA and must still hold it when YES
                    // arrives.
                    if (chosenSlot.value.eq(0, one, 0).toInt(0) != 0) {
                        // A sale takes a turn, just as a purchase does in the fillSlot routines.
                        turn.value.inc(0);
                        Operand message = emptyText.add(0, turn.value, 0).add(0, soldAText, 0);
                        // The message shows saleQuote cut to three digits; label 43 then credits
                        // the full value.
                        cutSource = Scalar.fromValue(saleQuote.value.toDouble(0));
                        cutDigits = Scalar.fromValue(three.toInt(0));
                        newMessage.assign(0,
                                message.add(0, ProgramCommand.call(context, 107), 0).add(0, soldEndText, 0), 0);
                        ProgramCommand.gosub(context, 43);
                        break;
                    }
                    if (chosenSlot.value.eq(0, two, 0).toInt(0) != 0) {
                        sellSlotB();
                        break;
                    }
                    if (chosenSlot.value.eq(0, three, 0).toInt(0) != 0) {
                        sellSlotC();
                        break;
                    }
                    sellDefault = 1;
                }
                }
                showSold();
                }
                while (true) {
                    ProgramCommand.stop(context);
                }
                }
                // Branch on the chosen slot
                while (true) {
                    // A set flag means chosenSlot held no slot number, and the sell menu is shown
                    // again.
                    if (slotDefault != 0) {
                        if (one.eq(0, zero, 0).toInt(0) != 0) {
                            slotDefault = 0;
                            continue;
                        }
                        break sellMenu;
                    }
                    // chosenSlot is 1, 2 or 3 for slot A, B or C, as set by labels 23 to 25.
                    if (chosenSlot.value.eq(0, one, 0).toInt(0) != 0) {
                        break;
                    }
                    if (chosenSlot.value.eq(0, two, 0).toInt(0) != 0) {
                        break checkSlotB;
                    }
                    if (chosenSlot.value.eq(0, three, 0).toInt(0) != 0) {
                        break checkSlotC;
                    }
                    // chosenSlot is not 1, 2 or 3, as after newGame sets it to 0: set the flag and
                    // loop back into the sell menu.
                    slotDefault = 1;
                }
                }
                // Only an occupied slot gets a quote. quoteSlotA sets priceFactor and saleQuote,
                // which the YES button at label 40 then uses.
                if (slotAFilled.value.eq(0, one, 0).toInt(0) != 0) {
                    ProgramCommand.gosub(context, 34);
                    break sellConfirm;
                }
                // An empty slot A adds its notice to newMessage, which showSellMenu left empty;
                // slots B and C replace newMessage instead.
                ProgramCommand.await(context, hundred, 0);
                newMessage.value.assignAdd(0, slotAEmptyText, 0);
                break emptySlot;
                }
                if (slotBFilled.value.eq(0, one, 0).toInt(0) != 0) {
                    ProgramCommand.gosub(context, 37);
                    break sellConfirm;
                }
                ProgramCommand.await(context, hundred, 0);
                newMessage.assign(0, slotBEmptyText, 0);
                break emptySlot;
                }
                if (slotCFilled.value.eq(0, one, 0).toInt(0) == 0) {
                    ProgramCommand.await(context, hundred, 0);
                    newMessage.assign(0, slotCEmptyText, 0);
                    break emptySlot;
                }
                ProgramCommand.gosub(context, 38);
                }
                showSellConfirm();
                }
                while (true) {
                    ProgramCommand.stop(context);
                }
                }
                showEmptySlot();
                }
                while (true) {
                    ProgramCommand.stop(context);
                }
                }
                showSellMenu();
                }
                while (true) {
                    ProgramCommand.stop(context);
                }
                }
                while (true) {
                    ProgramCommand.stop(context);
                }
                }
                // Shown when the name matched emptyText: it shows emptyNameText and a NEXT button back to name
                // entry at label 7.
                GuiCommand.cls(context, zero.toInt(0));
                ProgramCommand.gosub(context, 2);
                ProgramCommand.gosub(context, 9);
                newMessage.assign(0, emptyNameText, 0);
                ProgramCommand.gosub(context, 14);
                ProgramCommand.gosub(context, 6);
                GuiCommand.pos(context, zero, 0, zero, 0);
                GuiCommand.button(context, null, nextButton.toString(0), 7);
                }
                while (true) {
                    ProgramCommand.stop(context);
                }
                }
                showStatusScreen();
                }
                while (true) {
                    ProgramCommand.stop(context);
                }
                }
                while (true) {
                    ProgramCommand.stop(context);
                }
                }
                while (true) {
                    ProgramCommand.stop(context);
                }
                }
                // Wholesale prices: each level 1.4 times the previous one
                while (true) {
                    // wholesaleNext 1 is the loop's increment step: it raises priceIndex and goes
                    // back to the end test.
                    if (wholesaleNext != 0) {
                        priceIndex.value.assignAdd(0, one, 0);
                        wholesaleNext = 0;
                        continue;
                    }
                    // priceIndex runs from 2 to 1004; index 1 holds the 100.0 set in newGame. So
                    // wholesalePriceTable[2] = 140 and wholesalePriceTable[3] = 196, and
                    // wholesalePriceTable[1004] is about 100 × 1.4^1003, near 4e148. Prices
                    // therefore pass exponentThreshold (1E07) far below the top rank, where label
                    // 107 takes its exponent branch.
                    int index = priceIndex.toInt(0);
                    int step = one.toInt(0);
                    int end = tableEnd.toInt(0);
                    // The step is 1, so only the first test applies, and the loop ends once
                    // priceIndex reaches tableEnd (1005).
                    if (step > 0 ? index >= end : index <= end) {
                        break;
                    }
                    // Each entry is the one before it times 1.4, so index 1 must hold 100.0 first,
                    // as newGame sets it.
                    wholesalePriceTable.assign(priceIndex.toInt(0), wholesalePriceTable.value
                            .mul(priceIndex.value.sub(0, one, 0).toInt(0), wholesaleGrowth, 0), 0);
                    wholesaleNext = 1;
                }
                }
                // retailPriceTable is a second array of 1010 doubles (type 3), sized like
                // wholesalePriceTable so every wholesale index has a retail entry.
                ProgramCommand.dimtype(context, retailPriceTable, 0, three.toInt(0), tableSize.toInt(0), zero.toInt(0),
                        zero.toInt(0), zero.toInt(0));
                // The retail loop starts at index 1, unlike the wholesale loop at 2, because index
                // 1 also needs a retail price.
                priceIndex.assign(0, one, 0);
                retailNext = 0;
                }
                // Retail prices: 1.1 times the wholesale price
                while (true) {
                    if (retailNext != 0) {
                        priceIndex.value.assignAdd(0, one, 0);
                        retailNext = 0;
                        continue;
                    }
                    // priceIndex runs from 1 to 1004, giving retailPriceTable[1] = 110 and retailPriceTable[2] = 154.
                    int index = priceIndex.toInt(0);
                    int step = one.toInt(0);
                    int end = tableEnd.toInt(0);
                    if (step > 0 ? index >= end : index <= end) {
                        break;
                    }
                    retailPriceTable.assign(priceIndex.toInt(0),
                            wholesalePriceTable.value.mul(priceIndex.value.toInt(0), retailMarkup, 0), 0);
                    retailNext = 1;
                }
                // Names are built after the prices. buildItemNames joins colourNames and
                // monsterNames, so buildMonsterNames must run first.
                buildMonsterNames();
                buildItemNames();
                return null;
            } catch (GotoException gotoException) {
                label = gotoException.label;
            }
        }
    }

    /**
     * Title sequence. It fills a green backdrop, makes the short-lived box so label 1 can read the
     * box ID, builds every table through label 3 while an empty box shows, then after a second
     * types the title lines and waits two seconds before showing START, which leads to label 7.
     */
    private void showTitle() {
        pictureLoaded.assign(0, zero, 0);
        // color 0, 255, 0 and boxf from the top left to 700, 700 fill the backdrop.
        GuiCommand.color(context, zero.toInt(0), fullIntensity.toInt(0), zero.toInt(0));
        GuiCommand.boxf(context, zero.toInt(0), zero.toInt(0), sevenHundred, 0, sevenHundred, 0);
        ProgramCommand.gosub(context, 0);
        ProgramCommand.gosub(context, 1);
        // cls removes the short-lived box; the mesbox made next is the first object after cls and
        // so gets the ID messageBoxId holds.
        GuiCommand.cls(context, zero.toInt(0));
        ProgramCommand.gosub(context, 2);
        GuiCommand.pos(context, columnWidth, 0, boxTop, 0);
        GuiCommand.mesbox(context, boxText, 0, boxWidth, 0, boxHeight, 0, one, 0);
        // Label 3 must finish before any shop screen, because loadShopItems, showShop and listPrices
        // read wholesalePriceTable, retailPriceTable and itemNames.
        ProgramCommand.gosub(context, 3);
        titleText.assign(0, emptyText, 0);
        textToShow.assign(0, emptyText, 0);
        // textToShow is empty here, so label 5 leaves the box blank while the tables are built.
        ProgramCommand.gosub(context, 5);
        ProgramCommand.await(context, thousand, 0);
        GuiCommand.cls(context, zero.toInt(0));
        ProgramCommand.gosub(context, 2);
        GuiCommand.pos(context, columnWidth, 0, boxTop, 0);
        GuiCommand.mesbox(context, boxText, 0, boxWidth, 0, boxHeight, 0, one, 0);
        titleText.assign(0, presentedBy, 0);
        titleText.value.assignAdd(0, authorLine, 0);
        titleText.value.assignAdd(0, titleLine, 0);
        titleText.value.assignAdd(0, gameStartLine, 0);
        titleText.value.assignAdd(0, artCreditLine, 0);
        textToShow.assign(0, titleText.value, 0);
        ProgramCommand.gosub(context, 5);
        ProgramCommand.await(context, titleDelay, 0);
        // Objects made after label 6 are 290 × 25, and pos 0, 0 places the first one at the top
        // left; every screen ends with this pair before its buttons.
        ProgramCommand.gosub(context, 6);
        GuiCommand.pos(context, zero, 0, zero, 0);
        GuiCommand.button(context, null, startButton.toString(0), 7);
    }

    /**
     * Name entry. nameInput takes at most maxNameLength (8) characters, and OK goes to label 10.
     */
    private void showNameEntry() {
        GuiCommand.cls(context, zero.toInt(0));
        ProgramCommand.gosub(context, 2);
        ProgramCommand.gosub(context, 9);
        textToShow.assign(0, namePrompt, 0);
        ProgramCommand.gosub(context, 5);
        ProgramCommand.gosub(context, 6);
        GuiCommand.pos(context, zero, 0, zero, 0);
        // Emptying nameInput first means OK pressed without typing reaches label 10 with
        // emptyText.
        nameInput.assign(0, emptyText, 0);
        GuiCommand.input(context, nameInput, 0, columnWidth, 0, rowHeight, 0, maxNameLength.toInt(0));
        // context.stat holds the input's object ID only until the next object is made, so it is
        // read at once.
        nameInputId.assign(0, context.stat, 0);
        GuiCommand.button(context, null, okButton.toString(0), 10);
    }

    /**
     * Status screen. It shows the name, turn turn, money cut to its integer part, and each slot's
     * name with its retail price cut to three digits. The wholesalerButton button leads to rank entry (label
     * 19) and the fleaMarketButton button to the sell menu (label 20).
     */
    private void showStatusScreen() {
        GuiCommand.cls(context, zero.toInt(0));
        ProgramCommand.gosub(context, 2);
        ProgramCommand.gosub(context, 9);
        // keptText, typedText and typingDelay are prepared for label 22's typing effect; this
        // screen itself adds its text through label 17.
        keptText.assign(0, textToShow.value, 0);
        typedText.assign(0, emptyText, 0);
        typingDelay.assign(0, threeHundred, 0);
        ProgramCommand.await(context, thousand, 0);
        // The block lists the name, a blank line, the turn, money's integer part, then each slot's
        // name and retail value.
        composedText.assign(0, emptyText.add(0, playerName.value, 0).add(0, blankLine, 0), 0);
        composedText.value.assignAdd(0, emptyText.add(0, turn.value, 0).add(0, turnLine, 0), 0);
        // integerSource must be set before every call to label 104; money of 300.0 shows as 300.
        integerSource = Scalar.fromValue(money.value.toDouble(0));
        composedText.value.assignAdd(0,
                emptyText.add(0, ProgramCommand.call(context, 104), 0).add(0, goldEndParagraph, 0), 0);
        composedText.value.assignAdd(0, slotAHeading.add(0, slotAName.value, 0).add(0, newline, 0), 0);
        // cutSource and cutDigits are set again before every call to label 107; an empty slot's
        // 0.0 shows as 0.
        cutSource = Scalar.fromValue(slotAPrice.value.toDouble(0));
        cutDigits = Scalar.fromValue(three.toInt(0));
        composedText.value.assignAdd(0,
                retailHeading.add(0, ProgramCommand.call(context, 107), 0).add(0, goldEndLine, 0), 0);
        composedText.value.assignAdd(0, slotBHeading.add(0, slotBName.value, 0).add(0, newline, 0), 0);
        cutSource = Scalar.fromValue(slotBPrice.value.toDouble(0));
        cutDigits = Scalar.fromValue(three.toInt(0));
        composedText.value.assignAdd(0,
                retailHeading.add(0, ProgramCommand.call(context, 107), 0).add(0, goldEndLine, 0), 0);
        composedText.value.assignAdd(0, slotCHeading.add(0, slotCName.value, 0).add(0, newline, 0), 0);
        cutSource = Scalar.fromValue(slotCPrice.value.toDouble(0));
        cutDigits = Scalar.fromValue(three.toInt(0));
        composedText.value.assignAdd(0,
                retailHeading.add(0, ProgramCommand.call(context, 107), 0).add(0, goldEndParagraph, 0), 0);
        newMessage.assign(0, composedText.value, 0);
        // Label 17 adds the block at once, without label 14's 100 ms pause.
        ProgramCommand.gosub(context, 17);
        ProgramCommand.await(context, thousand, 0);
        ProgramCommand.gosub(context, 6);
        GuiCommand.pos(context, zero, 0, zero, 0);
        GuiCommand.button(context, null, wholesalerButton.toString(0), 19);
        GuiCommand.button(context, null, fleaMarketButton.toString(0), 20);
    }

    /**
     * Sell menu. It shows the status block, then resets newMessage to emptyText so the slot checks build their
     * message from scratch. Buttons go to labels 23–25 for slots A–C and to 13 to return to
     * status.
     */
    private void showSellMenu() {
        GuiCommand.cls(context, zero.toInt(0));
        ProgramCommand.gosub(context, 2);
        ProgramCommand.gosub(context, 9);
        composedText.assign(0, sellGreeting.add(0, playerName.value, 0).add(0, sellQuestion, 0), 0);
        integerSource = Scalar.fromValue(money.value.toDouble(0));
        composedText.value.assignAdd(0,
                emptyText.add(0, ProgramCommand.call(context, 104), 0).add(0, goldEndParagraph, 0), 0);
        composedText.value.assignAdd(0, slotAHeading.add(0, slotAName.value, 0).add(0, newline, 0), 0);
        cutSource = Scalar.fromValue(slotAPrice.value.toDouble(0));
        cutDigits = Scalar.fromValue(three.toInt(0));
        composedText.value.assignAdd(0,
                retailHeading.add(0, ProgramCommand.call(context, 107), 0).add(0, goldEndLine, 0), 0);
        composedText.value.assignAdd(0, slotBHeading.add(0, slotBName.value, 0).add(0, newline, 0), 0);
        cutSource = Scalar.fromValue(slotBPrice.value.toDouble(0));
        cutDigits = Scalar.fromValue(three.toInt(0));
        composedText.value.assignAdd(0,
                retailHeading.add(0, ProgramCommand.call(context, 107), 0).add(0, goldEndLine, 0), 0);
        composedText.value.assignAdd(0, slotCHeading.add(0, slotCName.value, 0).add(0, newline, 0), 0);
        cutSource = Scalar.fromValue(slotCPrice.value.toDouble(0));
        cutDigits = Scalar.fromValue(three.toInt(0));
        composedText.value.assignAdd(0,
                retailHeading.add(0, ProgramCommand.call(context, 107), 0).add(0, goldEndParagraph, 0), 0);
        newMessage.assign(0, composedText.value, 0);
        ProgramCommand.gosub(context, 14);
        newMessage.assign(0, emptyText, 0);
        ProgramCommand.gosub(context, 6);
        GuiCommand.pos(context, zero, 0, zero, 0);
        GuiCommand.button(context, null, sellAButton.toString(0), 23);
        GuiCommand.button(context, null, sellBButton.toString(0), 24);
        GuiCommand.button(context, null, sellCButton.toString(0), 25);
        GuiCommand.button(context, null, returnButton.toString(0), 13);
    }

    /**
     * Quotes a sale price for slot A. priceFactor = 0.9 + 0.2 × the random fraction, about 0.9 to
     * 1.1, and saleQuote = slotAPrice × priceFactor. saleQuote must survive until the YES button at
     * label 40, which credits it.
     */
    private void quoteSlotA() {
        ProgramCommand.await(context, hundred, 0);
        // randomScale 0.2 times label 101's fraction gives about 0.0002 to 0.2, and adding
        // quoteFloor gives about 0.9 to 1.1. A fraction of 0.5 makes the factor 1.0, so a slot
        // worth 110.0 is quoted 110.
        randomScale = Scalar.fromValue(quoteSpread.toDouble(0));
        priceFactor.assign(0, ProgramCommand.call(context, 103), 0);
        priceFactor.value.assignAdd(0, quoteFloor, 0);
        saleQuote.assign(0, slotAPrice.value.mul(0, priceFactor.value, 0), 0);
        cutSource = Scalar.fromValue(saleQuote.value.toDouble(0));
        cutDigits = Scalar.fromValue(three.toInt(0));
        // The quote is appended, so it follows any notice already in newMessage.
        newMessage.value.assignAdd(0, sellAQuote.add(0, ProgramCommand.call(context, 107), 0).add(0, sellAsk, 0), 0);
    }

    /**
     * Same quote as quoteSlotA, for slot B. The message replaces newMessage instead of adding to it.
     */
    private void quoteSlotB() {
        ProgramCommand.await(context, hundred, 0);
        randomScale = Scalar.fromValue(quoteSpread.toDouble(0));
        priceFactor.assign(0, ProgramCommand.call(context, 103), 0);
        priceFactor.value.assignAdd(0, quoteFloor, 0);
        saleQuote.assign(0, slotBPrice.value.mul(0, priceFactor.value, 0), 0);
        cutSource = Scalar.fromValue(saleQuote.value.toDouble(0));
        cutDigits = Scalar.fromValue(three.toInt(0));
        newMessage.assign(0, sellBQuote.add(0, ProgramCommand.call(context, 107), 0).add(0, sellAsk, 0), 0);
    }

    /**
     * Same quote as quoteSlotA, for slot C.
     */
    private void quoteSlotC() {
        ProgramCommand.await(context, hundred, 0);
        randomScale = Scalar.fromValue(quoteSpread.toDouble(0));
        priceFactor.assign(0, ProgramCommand.call(context, 103), 0);
        priceFactor.value.assignAdd(0, quoteFloor, 0);
        saleQuote.assign(0, slotCPrice.value.mul(0, priceFactor.value, 0), 0);
        cutSource = Scalar.fromValue(saleQuote.value.toDouble(0));
        cutDigits = Scalar.fromValue(three.toInt(0));
        newMessage.assign(0, sellCQuote.add(0, ProgramCommand.call(context, 107), 0).add(0, sellAsk, 0), 0);
    }

    /**
     * Shows the empty-slot notice the slot check left in newMessage and offers NEXT back to the
     * sell menu at label 20. It places the box with its own pos and mesbox, the same steps label 9
     * takes.
     */
    private void showEmptySlot() {
        GuiCommand.cls(context, zero.toInt(0));
        ProgramCommand.gosub(context, 2);
        GuiCommand.pos(context, columnWidth, 0, boxTop, 0);
        GuiCommand.mesbox(context, boxText, 0, boxWidth, 0, boxHeight, 0, one, 0);
        ProgramCommand.gosub(context, 14);
        ProgramCommand.gosub(context, 6);
        GuiCommand.pos(context, zero, 0, zero, 0);
        GuiCommand.button(context, null, nextButton.toString(0), 20);
    }

    /**
     * Shows the quote a quote routine left in newMessage. YES goes to label 40 to sell and NO back
     * to the sell menu at label 20.
     */
    private void showSellConfirm() {
        GuiCommand.cls(context, zero.toInt(0));
        ProgramCommand.gosub(context, 2);
        GuiCommand.pos(context, columnWidth, 0, boxTop, 0);
        GuiCommand.mesbox(context, boxText, 0, boxWidth, 0, boxHeight, 0, one, 0);
        ProgramCommand.gosub(context, 14);
        ProgramCommand.gosub(context, 6);
        GuiCommand.pos(context, zero, 0, zero, 0);
        GuiCommand.button(context, null, yesButton.toString(0), 40);
        GuiCommand.button(context, null, noButton.toString(0), 20);
    }

    /**
     * Sale message for slot B; label 45 then credits saleQuote.
     */
    private void sellSlotB() {
        ProgramCommand.await(context, hundred, 0);
        turn.value.inc(0);
        Operand message = emptyText.add(0, turn.value, 0).add(0, soldBText, 0);
        cutSource = Scalar.fromValue(saleQuote.value.toDouble(0));
        cutDigits = Scalar.fromValue(three.toInt(0));
        newMessage.assign(0, message.add(0, ProgramCommand.call(context, 107), 0).add(0, soldEndText, 0), 0);
        ProgramCommand.gosub(context, 45);
    }

    /**
     * Same as sellSlotB for slot C; label 46 credits saleQuote and empties the slot.
     */
    private void sellSlotC() {
        ProgramCommand.await(context, hundred, 0);
        turn.value.inc(0);
        Operand message = emptyText.add(0, turn.value, 0).add(0, soldCText, 0);
        cutSource = Scalar.fromValue(saleQuote.value.toDouble(0));
        cutDigits = Scalar.fromValue(three.toInt(0));
        newMessage.assign(0, message.add(0, ProgramCommand.call(context, 107), 0).add(0, soldEndText, 0), 0);
        ProgramCommand.gosub(context, 46);
    }

    /**
     * Shows the message the sell loop built and returns to the sell menu at label 20 with NEXT.
     */
    private void showSold() {
        GuiCommand.cls(context, zero.toInt(0));
        ProgramCommand.gosub(context, 2);
        GuiCommand.pos(context, columnWidth, 0, boxTop, 0);
        GuiCommand.mesbox(context, boxText, 0, boxWidth, 0, boxHeight, 0, one, 0);
        ProgramCommand.gosub(context, 14);
        ProgramCommand.gosub(context, 6);
        GuiCommand.pos(context, zero, 0, zero, 0);
        GuiCommand.button(context, null, nextButton.toString(0), 20);
    }

    /**
     * Rank entry. rankInput keeps its last value. OK checks it at label 50, the second button reuses the
     * rank in lastRank, and the third returns to status.
     */
    private void showRankEntry() {
        GuiCommand.cls(context, zero.toInt(0));
        ProgramCommand.gosub(context, 2);
        ProgramCommand.gosub(context, 9);
        newMessage.assign(0, rankPrompt, 0);
        ProgramCommand.gosub(context, 14);
        ProgramCommand.gosub(context, 6);
        GuiCommand.pos(context, zero, 0, zero, 0);
        GuiCommand.input(context, rankInput, 0, columnWidth, 0, rowHeight, 0, 0);
        GuiCommand.button(context, null, okButton.toString(0), 50);
        GuiCommand.button(context, null, lastRankButton.toString(0), 51);
        GuiCommand.button(context, null, returnButton.toString(0), 13);
    }

    /**
     * Shown when money is not above label 58's need. Ranks up to five (5) show the amount cut to
     * three digits; higher ranks show only noMoneyText.
     */
    private void showNoMoney() {
        GuiCommand.cls(context, zero.toInt(0));
        ProgramCommand.gosub(context, 2);
        ProgramCommand.gosub(context, 9);
        // Rank 3 shows its need 4132.21 cut to three digits, 4130.
        if (rank.value.le(0, five, 0).toInt(0) != 0) {
            entryRank = Scalar.fromValue(rank.value.toInt(0));
            cutSource = Scalar.fromValue(ProgramCommand.call(context, 58).toDouble(0));
            cutDigits = Scalar.fromValue(three.toInt(0));
            newMessage.assign(0,
                    noMoneyNeedText.add(0, ProgramCommand.call(context, 107), 0).add(0, goldEndParagraph, 0), 0);
        } else {
            newMessage.assign(0, noMoneyText, 0);
        }
        ProgramCommand.gosub(context, 14);
        ProgramCommand.gosub(context, 6);
        GuiCommand.pos(context, zero, 0, zero, 0);
        GuiCommand.button(context, null, nextButton.toString(0), 19);
    }

    /**
     * Copies the five items of rank rank into fields, starting at label 59's index: names into
     * itemAName and itemBName–itemEName, wholesale prices into itemAWholesale–itemEWholesale, and
     * retail prices into itemARetail and itemBRetail–itemERetail. Rank 1 reads indices 1 to 5.
     */
    private void loadShopItems() {
        shopRank = Scalar.fromValue(rank.value.toInt(0));
        // Rank 2 gives firstItem 6, so items 6 to 10 are copied; for ranks 1 to 200 every read
        // stays within indices 1 to 1000.
        firstItem.assign(0, ProgramCommand.call(context, 59), 0);
        itemAName.assign(0, itemNames.value, firstItem.value.toInt(0));
        itemBName.assign(0, itemNames.value, firstItem.value.add(0, one, 0).toInt(0));
        itemCName.assign(0, itemNames.value, firstItem.value.add(0, two, 0).toInt(0));
        itemDName.assign(0, itemNames.value, firstItem.value.add(0, three, 0).toInt(0));
        itemEName.assign(0, itemNames.value, firstItem.value.add(0, four, 0).toInt(0));
        itemAWholesale.assign(0, wholesalePriceTable.value, firstItem.value.toInt(0));
        itemBWholesale.assign(0, wholesalePriceTable.value, firstItem.value.add(0, one, 0).toInt(0));
        itemCWholesale.assign(0, wholesalePriceTable.value, firstItem.value.add(0, two, 0).toInt(0));
        itemDWholesale.assign(0, wholesalePriceTable.value, firstItem.value.add(0, three, 0).toInt(0));
        itemEWholesale.assign(0, wholesalePriceTable.value, firstItem.value.add(0, four, 0).toInt(0));
        itemARetail.assign(0, retailPriceTable.value, firstItem.value.toInt(0));
        itemBRetail.assign(0, retailPriceTable.value, firstItem.value.add(0, one, 0).toInt(0));
        itemCRetail.assign(0, retailPriceTable.value, firstItem.value.add(0, two, 0).toInt(0));
        itemDRetail.assign(0, retailPriceTable.value, firstItem.value.add(0, three, 0).toInt(0));
        itemERetail.assign(0, retailPriceTable.value, firstItem.value.add(0, four, 0).toInt(0));
    }

    /**
     * Starts a new game: turn 1 in turn, 300.0 money in money, three empty slots, and rank 1 in
     * rank and lastRank. Slot A uses slotAName name, slotAFilled flag, slotAItem index and
     * slotAPrice price; B uses slotBName, slotBFilled, slotBItem and slotBPrice; C uses slotCName,
     * slotCFilled, slotCItem and slotCPrice. wholesalePriceTable gets its first price at index 1,
     * and priceIndex = 2 makes the wholesale loop fill from index 2.
     */
    private void newGame() {
        turn.assign(0, one, 0);
        playerName.assign(0, defaultName, 0);
        money.assign(0, startingMoney, 0);
        chosenSlot.assign(0, zero, 0);
        slotAName.assign(0, emptyText, 0);
        slotAFilled.assign(0, zero, 0);
        slotAItem.assign(0, zero, 0);
        slotAPrice.assign(0, zeroDouble, 0);
        slotBName.assign(0, emptyText, 0);
        slotBFilled.assign(0, zero, 0);
        slotBItem.assign(0, zero, 0);
        slotBPrice.assign(0, zeroDouble, 0);
        slotCName.assign(0, emptyText, 0);
        slotCFilled.assign(0, zero, 0);
        slotCItem.assign(0, zero, 0);
        slotCPrice.assign(0, zeroDouble, 0);
        purchaseCount.assign(0, zero, 0);
        rank.assign(0, one, 0);
        lastRank.assign(0, one, 0);
        itemAName.assign(0, emptyText, 0);
        itemBName.assign(0, emptyText, 0);
        itemCName.assign(0, emptyText, 0);
        itemDName.assign(0, emptyText, 0);
        itemEName.assign(0, emptyText, 0);
        itemAWholesale.assign(0, zeroDouble, 0);
        itemBWholesale.assign(0, zeroDouble, 0);
        itemCWholesale.assign(0, zeroDouble, 0);
        itemDWholesale.assign(0, zeroDouble, 0);
        itemEWholesale.assign(0, zeroDouble, 0);
        itemARetail.assign(0, zeroDouble, 0);
        itemBRetail.assign(0, zeroDouble, 0);
        itemCRetail.assign(0, zeroDouble, 0);
        itemDRetail.assign(0, zeroDouble, 0);
        itemERetail.assign(0, zeroDouble, 0);
        // dimtype with type 3 makes a fresh array of 1010 doubles, so the table starts over before
        // index 1 gets 100.0.
        ProgramCommand.dimtype(context, wholesalePriceTable, 0, three.toInt(0), tableSize.toInt(0), zero.toInt(0),
                zero.toInt(0), zero.toInt(0));
        wholesalePriceTable.assign(one.toInt(0), hundredDouble, 0);
        priceIndex.assign(0, two, 0);
    }

    /**
     * Gives colourNames a colour for each index by index mod 5: 1 colourBlue, 2 colourGreen, 3
     * colourYellow, 4 colourRed, 0 colourPurple. A rank's items start at an index that is 1 mod 5,
     * so its buttons A to E always run through the five colours in that order. Label 70 then gives
     * each of the 20 names five indices from monsterStart: 1–5, 6–10, and so on up to 96–100.
     */
    private void buildMonsterNames() {
        ProgramCommand.sdim(context, colourNames, 0, shortTextSize, 0, textTableSize.toInt(0), 0, 0, 0);
        // cnt starts at one and runs to 1010, so index 0 is left unset.
        if (context.startLoop(tableSize.toInt(0), one.toInt(0))) {
            do {
                positionInRank.assign(0, context.cnt, 0);
                // Index 137 gives 2, so colourNames[137] is colourGreen.
                positionInRank.value.assignMod(0, five, 0);
                if (positionInRank.value.eq(0, one, 0).toInt(0) != 0) {
                    colourNames.assign(context.cnt.toInt(0), colourBlue, 0);
                }
                if (positionInRank.value.eq(0, two, 0).toInt(0) != 0) {
                    colourNames.assign(context.cnt.toInt(0), colourGreen, 0);
                }
                if (positionInRank.value.eq(0, three, 0).toInt(0) != 0) {
                    colourNames.assign(context.cnt.toInt(0), colourYellow, 0);
                }
                if (positionInRank.value.eq(0, four, 0).toInt(0) != 0) {
                    colourNames.assign(context.cnt.toInt(0), colourRed, 0);
                }
                if (positionInRank.value.eq(0, zero, 0).toInt(0) != 0) {
                    colourNames.assign(context.cnt.toInt(0), colourPurple, 0);
                }
            } while (context.nextLoop());
        }
        // monsterNames uses the same entry size and count as colourNames.
        ProgramCommand.sdim(context, monsterNames, 0, shortTextSize, 0, textTableSize.toInt(0), 0, 0, 0);
        monsterStart.assign(0, one, 0);
        monsterName.assign(0, slime, 0);
        ProgramCommand.gosub(context, 70);
        monsterStart.assign(0, six, 0);
        monsterName.assign(0, bat, 0);
        ProgramCommand.gosub(context, 70);
        monsterStart.assign(0, eleven, 0);
        monsterName.assign(0, goblin, 0);
        ProgramCommand.gosub(context, 70);
        monsterStart.assign(0, sixteen, 0);
        monsterName.assign(0, killerBee, 0);
        ProgramCommand.gosub(context, 70);
        monsterStart.assign(0, twentyOne, 0);
        monsterName.assign(0, skeleton, 0);
        ProgramCommand.gosub(context, 70);
        monsterStart.assign(0, twentySix, 0);
        monsterName.assign(0, tarantula, 0);
        ProgramCommand.gosub(context, 70);
        monsterStart.assign(0, thirtyOne, 0);
        monsterName.assign(0, kobold, 0);
        ProgramCommand.gosub(context, 70);
        monsterStart.assign(0, thirtySix, 0);
        monsterName.assign(0, magicBeast, 0);
        ProgramCommand.gosub(context, 70);
        monsterStart.assign(0, fortyOne, 0);
        monsterName.assign(0, angel, 0);
        ProgramCommand.gosub(context, 70);
        monsterStart.assign(0, fortySix, 0);
        monsterName.assign(0, nightmare, 0);
        ProgramCommand.gosub(context, 70);
        monsterStart.assign(0, fiftyOne, 0);
        monsterName.assign(0, seraphim, 0);
        ProgramCommand.gosub(context, 70);
        monsterStart.assign(0, fiftySix, 0);
        monsterName.assign(0, unicorn, 0);
        ProgramCommand.gosub(context, 70);
        monsterStart.assign(0, sixtyOne, 0);
        monsterName.assign(0, centaur, 0);
        ProgramCommand.gosub(context, 70);
        monsterStart.assign(0, sixtySix, 0);
        monsterName.assign(0, cerberus, 0);
        ProgramCommand.gosub(context, 70);
        monsterStart.assign(0, seventyOne, 0);
        monsterName.assign(0, griffin, 0);
        ProgramCommand.gosub(context, 70);
        monsterStart.assign(0, seventySix, 0);
        monsterName.assign(0, devil, 0);
        ProgramCommand.gosub(context, 70);
        monsterStart.assign(0, eightyOne, 0);
        monsterName.assign(0, vampire, 0);
        ProgramCommand.gosub(context, 70);
        monsterStart.assign(0, eightySix, 0);
        monsterName.assign(0, wyvern, 0);
        ProgramCommand.gosub(context, 70);
        monsterStart.assign(0, ninetyOne, 0);
        monsterName.assign(0, dragon, 0);
        ProgramCommand.gosub(context, 70);
        monsterStart.assign(0, ninetySix, 0);
        monsterName.assign(0, demon, 0);
        ProgramCommand.gosub(context, 70);
        // Repeat the first 100 monster names for the higher ranks
        if (context.startLoop(hundred.toInt(0), one.toInt(0))) {
            do {
                // cnt 37 copies monsterNames[37], magicBeast, to 137, 237 and so on up to 937.
                // Each run of 100 indices holds the same 20 monsters, so ranks 21, 41 and onward
                // start again at slime.
                monsterNames.assign(hundred.add(0, context.cnt, 0).toInt(0), monsterNames.value, context.cnt.toInt(0));
                monsterNames.assign(twoHundred.add(0, context.cnt, 0).toInt(0), monsterNames.value,
                        context.cnt.toInt(0));
                monsterNames.assign(threeHundred.add(0, context.cnt, 0).toInt(0), monsterNames.value,
                        context.cnt.toInt(0));
                monsterNames.assign(fourHundred.add(0, context.cnt, 0).toInt(0), monsterNames.value,
                        context.cnt.toInt(0));
                monsterNames.assign(fiveHundred.add(0, context.cnt, 0).toInt(0), monsterNames.value,
                        context.cnt.toInt(0));
                monsterNames.assign(sixHundred.add(0, context.cnt, 0).toInt(0), monsterNames.value,
                        context.cnt.toInt(0));
                monsterNames.assign(sevenHundred.add(0, context.cnt, 0).toInt(0), monsterNames.value,
                        context.cnt.toInt(0));
                monsterNames.assign(eightHundred.add(0, context.cnt, 0).toInt(0), monsterNames.value,
                        context.cnt.toInt(0));
                monsterNames.assign(nineHundred.add(0, context.cnt, 0).toInt(0), monsterNames.value,
                        context.cnt.toInt(0));
            } while (context.nextLoop());
        }
    }

    /**
     * Writes monsterName into five entries of monsterNames from index monsterStart. monsterStart
     * and monsterName must be set before the gosub to label 70.
     */
    private void fillMonsterName() {
        monsterNames.assign(monsterStart.toInt(0), monsterName.value, 0);
        monsterNames.assign(monsterStart.value.add(0, one, 0).toInt(0), monsterName.value, 0);
        monsterNames.assign(monsterStart.value.add(0, two, 0).toInt(0), monsterName.value, 0);
        monsterNames.assign(monsterStart.value.add(0, three, 0).toInt(0), monsterName.value, 0);
        monsterNames.assign(monsterStart.value.add(0, four, 0).toInt(0), monsterName.value, 0);
    }

    /**
     * Builds the item names: levelTexts[i] = levelPrefix + i for i from 0 to 1009, then itemNames[i]
     * = colourNames[i] + monsterNames[i] + levelTexts[i] for i from 0 to 1004. Index 6 gives ブルー +
     * バット + LV6.
     */
    private void buildItemNames() {
        ProgramCommand.sdim(context, levelTexts, 0, shortTextSize, 0, textTableSize.toInt(0), 0, 0, 0);
        if (context.startLoop(tableSize.toInt(0), 0)) {
            do {
                // The index is added to a text, so entry 137 becomes levelPrefix followed by 137.
                levelTexts.assign(context.cnt.toInt(0), levelPrefix.add(0, context.cnt, 0), 0);
            } while (context.nextLoop());
        }
        ProgramCommand.sdim(context, itemNames, 0, itemNameSize, 0, itemNamesLength.toInt(0), 0, 0, 0);
        if (context.startLoop(tableEnd.toInt(0), 0)) {
            do {
                // Index 137 joins colourGreen, magicBeast and levelPrefix with 137. Indices 1001
                // to 1004 get no monster word from the upward copies, which end at 1000.
                itemNames.assign(context.cnt.toInt(0),
                        colourNames.value.add(context.cnt.toInt(0), monsterNames.value, context.cnt.toInt(0))
                        .add(0, levelTexts.value, context.cnt.toInt(0)), 0);
            } while (context.nextLoop());
        }
        // rankInput starts at 1, the value the rank input first shows.
        rankInput.assign(0, one, 0);
        v60.assign(0, hundredDouble, 0);
        v61.assign(0, twentyDouble, 0);
        v62.assign(0, hundredDouble, 0);
        v63.assign(0, fiftyDouble, 0);
        v64.assign(0, hundredDouble, 0);
    }

    /**
     * Shop screen for rank rank. It lists five items through label 75, sets the button base chosenItem
     * from label 60, and offers buttons to labels 76–80 and back to status.
     */
    private void showShop() {
        GuiCommand.cls(context, zero.toInt(0));
        ProgramCommand.gosub(context, 2);
        ProgramCommand.gosub(context, 9);
        newMessage.assign(0, shopGreeting.add(0, playerName.value, 0).add(0, shopQuestion, 0), 0);
        ProgramCommand.gosub(context, 14);
        // Label 75 adds the price list at once; it reads the item fields loadShopItems filled.
        ProgramCommand.gosub(context, 75);
        ProgramCommand.gosub(context, 6);
        GuiCommand.pos(context, zero, 0, zero, 0);
        buttonRank = Scalar.fromValue(rank.value.toInt(0));
        chosenItem.assign(0, ProgramCommand.call(context, 60), 0);
        v66.assign(0, one, 0);
        GuiCommand.button(context, null, buyAButton.toString(0), 76);
        GuiCommand.button(context, null, buyBButton.toString(0), 77);
        GuiCommand.button(context, null, buyCButton.toString(0), 78);
        GuiCommand.button(context, null, buyDButton.toString(0), 79);
        GuiCommand.button(context, null, buyEButton.toString(0), 80);
        GuiCommand.button(context, null, returnButton.toString(0), 13);
    }

    /**
     * Quotes the buy price for item chosenItem: its wholesale price wholesalePriceTable[chosenItem]
     * times about 0.9 to 1.1. The raw price is kept in buyPrice and the three-digit text in
     * shownBuyPrice, which label 83 charges.
     */
    private void showBuyConfirm() {
        GuiCommand.cls(context, zero.toInt(0));
        ProgramCommand.gosub(context, 2);
        ProgramCommand.gosub(context, 9);
        ProgramCommand.await(context, hundred, 0);
        randomScale = Scalar.fromValue(quoteSpread.toDouble(0));
        // quoteFloor is added inside this one expression, giving the same range of about 0.9 to
        // 1.1 as the sale quotes.
        priceFactor.assign(0, ProgramCommand.call(context, 103).add(0, quoteFloor, 0), 0);
        // Rank 1 with button A reads index 1: 100.0 × 1.05 is about 105.0, and the screen offers
        // it for 105.
        buyPrice.assign(0, wholesalePriceTable.value.mul(chosenItem.value.toInt(0), priceFactor.value, 0), 0);
        shownDigits.assign(0, three, 0);
        cutSource = Scalar.fromValue(buyPrice.value.toDouble(0));
        cutDigits = Scalar.fromValue(shownDigits.value.toInt(0));
        shownBuyPrice.assign(0, ProgramCommand.call(context, 107), 0);
        newMessage.assign(0, emptyText.add(0, shownBuyPrice.value, 0).add(0, buyQuestion, 0), 0);
        ProgramCommand.gosub(context, 14);
        ProgramCommand.gosub(context, 6);
        GuiCommand.pos(context, zero, 0, zero, 0);
        GuiCommand.button(context, null, yesButton.toString(0), 83);
        // NO goes back to the shop at label 61 with nothing charged.
        GuiCommand.button(context, null, noButton.toString(0), 61);
    }

    /**
     * Shown when money is below shownBuyPrice; nothing was debited, and NEXT returns to the shop
     * at label 61.
     */
    private void showCannotAfford() {
        GuiCommand.cls(context, zero.toInt(0));
        ProgramCommand.gosub(context, 2);
        ProgramCommand.gosub(context, 9);
        ProgramCommand.await(context, hundred, 0);
        newMessage.assign(0, cannotAffordText, 0);
        ProgramCommand.gosub(context, 14);
        ProgramCommand.gosub(context, 6);
        GuiCommand.pos(context, zero, 0, zero, 0);
        GuiCommand.button(context, null, nextButton.toString(0), 61);
    }

    /**
     * Fills slot A with item chosenItem: name from itemNames, flag 1, the index in slotAItem, and
     * the retail price retailPriceTable[chosenItem] as its value, which later sale quotes scale.
     * turn counts the turn and purchaseCount counts purchases.
     */
    private void fillSlotA() {
        turn.value.inc(0);
        slotAName.assign(0, itemNames.value, chosenItem.value.toInt(0));
        slotAFilled.assign(0, one, 0);
        slotAItem.assign(0, chosenItem.value, 0);
        // Rank 1's item A brings its retail price 110.0 into the slot.
        slotAPrice.assign(0, retailPriceTable.value, chosenItem.value.toInt(0));
        purchaseCount.value.inc(0);
    }

    /**
     * Same as fillSlotA, for slot B.
     */
    private void fillSlotB() {
        turn.value.inc(0);
        slotBName.assign(0, itemNames.value, chosenItem.value.toInt(0));
        slotBFilled.assign(0, one, 0);
        slotBItem.assign(0, chosenItem.value, 0);
        slotBPrice.assign(0, retailPriceTable.value, chosenItem.value.toInt(0));
        purchaseCount.value.inc(0);
    }

    /**
     * Same as fillSlotA, for slot C.
     */
    private void fillSlotC() {
        turn.value.inc(0);
        slotCName.assign(0, itemNames.value, chosenItem.value.toInt(0));
        slotCFilled.assign(0, one, 0);
        slotCItem.assign(0, chosenItem.value, 0);
        slotCPrice.assign(0, retailPriceTable.value, chosenItem.value.toInt(0));
        purchaseCount.value.inc(0);
    }

    /**
     * Purchase message with the turn, the name and the item itemNames[chosenItem], followed by the updated
     * status block.
     */
    private void showBought() {
        GuiCommand.cls(context, zero.toInt(0));
        ProgramCommand.gosub(context, 2);
        ProgramCommand.gosub(context, 9);
        // The item name is read through chosenItem, which still holds the bought index at this
        // point.
        composedText.assign(0,
                emptyText.add(0, turn.value, 0).add(0, turnPrefix, 0).add(0, playerName.value, 0).add(0, topicMarker, 0)
                .add(0, itemNames.value, chosenItem.value.toInt(0)).add(0, boughtText, 0), 0);
        integerSource = Scalar.fromValue(money.value.toDouble(0));
        composedText.value.assignAdd(0,
                emptyText.add(0, ProgramCommand.call(context, 104), 0).add(0, goldEndLine, 0), 0);
        composedText.value.assignAdd(0, slotAHeading.add(0, slotAName.value, 0).add(0, newline, 0), 0);
        cutSource = Scalar.fromValue(slotAPrice.value.toDouble(0));
        cutDigits = Scalar.fromValue(three.toInt(0));
        composedText.value.assignAdd(0,
                retailHeading.add(0, ProgramCommand.call(context, 107), 0).add(0, goldEndLine, 0), 0);
        composedText.value.assignAdd(0, slotBHeading.add(0, slotBName.value, 0).add(0, newline, 0), 0);
        cutSource = Scalar.fromValue(slotBPrice.value.toDouble(0));
        cutDigits = Scalar.fromValue(three.toInt(0));
        composedText.value.assignAdd(0,
                retailHeading.add(0, ProgramCommand.call(context, 107), 0).add(0, goldEndLine, 0), 0);
        composedText.value.assignAdd(0, slotCHeading.add(0, slotCName.value, 0).add(0, newline, 0), 0);
        cutSource = Scalar.fromValue(slotCPrice.value.toDouble(0));
        cutDigits = Scalar.fromValue(three.toInt(0));
        composedText.value.assignAdd(0,
                retailHeading.add(0, ProgramCommand.call(context, 107), 0).add(0, goldEndParagraph, 0), 0);
        newMessage.assign(0, composedText.value, 0);
        ProgramCommand.gosub(context, 14);
        ProgramCommand.gosub(context, 6);
        GuiCommand.pos(context, zero, 0, zero, 0);
        GuiCommand.button(context, null, nextButton.toString(0), 61);
    }

    /**
     * Shown after the store loop found all three slots filled and gave back the price; NEXT
     * returns to the shop at label 61.
     */
    private void showInventoryFull() {
        GuiCommand.cls(context, zero.toInt(0));
        ProgramCommand.gosub(context, 2);
        GuiCommand.pos(context, columnWidth, 0, boxTop, 0);
        GuiCommand.mesbox(context, boxText, 0, boxWidth, 0, boxHeight, 0, one, 0);
        newMessage.assign(0, inventoryFullText, 0);
        ProgramCommand.gosub(context, 14);
        ProgramCommand.gosub(context, 6);
        GuiCommand.pos(context, zero, 0, zero, 0);
        GuiCommand.button(context, null, nextButton.toString(0), 61);
    }

    /**
     * Price list for the current rank: money, then each item's name and wholesale price cut to
     * shownDigits (3) digits. The text is left in newMessage for label 14.
     */
    private void listWholesalePrices() {
        shownDigits.assign(0, three, 0);
        integerSource = Scalar.fromValue(money.value.toDouble(0));
        composedText.assign(0, emptyText.add(0, ProgramCommand.call(context, 104), 0).add(0, goldEndLine, 0), 0);
        // Every item repeats the same steps: set cutSource and cutDigits, call label 107, then
        // append the heading, the name and the cut price.
        cutSource = Scalar.fromValue(itemAWholesale.value.toDouble(0));
        cutDigits = Scalar.fromValue(shownDigits.value.toInt(0));
        wholesaleText.assign(0, ProgramCommand.call(context, 107), 0);
        composedText.value.assignAdd(0, itemAHeading.add(0, itemAName.value, 0).add(0, wholesaleHeading, 0)
                .add(0, wholesaleText.value, 0).add(0, goldEndLine, 0), 0);
        cutSource = Scalar.fromValue(itemBWholesale.value.toDouble(0));
        cutDigits = Scalar.fromValue(shownDigits.value.toInt(0));
        wholesaleText.assign(0, ProgramCommand.call(context, 107), 0);
        composedText.value.assignAdd(0, itemBHeading.add(0, itemBName.value, 0).add(0, wholesaleHeading, 0)
                .add(0, wholesaleText.value, 0).add(0, goldEndLine, 0), 0);
        cutSource = Scalar.fromValue(itemCWholesale.value.toDouble(0));
        cutDigits = Scalar.fromValue(shownDigits.value.toInt(0));
        wholesaleText.assign(0, ProgramCommand.call(context, 107), 0);
        composedText.value.assignAdd(0, itemCHeading.add(0, itemCName.value, 0).add(0, wholesaleHeading, 0)
                .add(0, wholesaleText.value, 0).add(0, goldEndLine, 0), 0);
        cutSource = Scalar.fromValue(itemDWholesale.value.toDouble(0));
        cutDigits = Scalar.fromValue(shownDigits.value.toInt(0));
        wholesaleText.assign(0, ProgramCommand.call(context, 107), 0);
        composedText.value.assignAdd(0, itemDHeading.add(0, itemDName.value, 0).add(0, wholesaleHeading, 0)
                .add(0, wholesaleText.value, 0).add(0, goldEndLine, 0), 0);
        cutSource = Scalar.fromValue(itemEWholesale.value.toDouble(0));
        cutDigits = Scalar.fromValue(shownDigits.value.toInt(0));
        wholesaleText.assign(0, ProgramCommand.call(context, 107), 0);
        composedText.value.assignAdd(0, itemEHeading.add(0, itemEName.value, 0).add(0, wholesaleHeading, 0)
                .add(0, wholesaleText.value, 0).add(0, goldEndParagraph, 0), 0);
        newMessage.assign(0, composedText.value, 0);
        ProgramCommand.gosub(context, 14);
    }

    /**
     * Same list as listWholesalePrices with each item's retail price added.
     */
    private void listPrices() {
        shownDigits.assign(0, three, 0);
        integerSource = Scalar.fromValue(money.value.toDouble(0));
        composedText.assign(0, emptyText.add(0, ProgramCommand.call(context, 104), 0).add(0, goldEndLine, 0), 0);
        cutSource = Scalar.fromValue(itemAWholesale.value.toDouble(0));
        cutDigits = Scalar.fromValue(shownDigits.value.toInt(0));
        wholesaleText.assign(0, ProgramCommand.call(context, 107), 0);
        composedText.value.assignAdd(0, itemAHeading.add(0, itemAName.value, 0).add(0, wholesaleHeading, 0)
                .add(0, wholesaleText.value, 0).add(0, goldEndLine, 0), 0);
        // Each retail line follows its wholesale line; rank 1's item A shows 100 and then 110.
        cutSource = Scalar.fromValue(itemARetail.value.toDouble(0));
        cutDigits = Scalar.fromValue(shownDigits.value.toInt(0));
        retailText.assign(0, ProgramCommand.call(context, 107), 0);
        composedText.value.assignAdd(0, retailHeading.add(0, retailText.value, 0).add(0, goldEndLine, 0), 0);
        cutSource = Scalar.fromValue(itemBWholesale.value.toDouble(0));
        cutDigits = Scalar.fromValue(shownDigits.value.toInt(0));
        wholesaleText.assign(0, ProgramCommand.call(context, 107), 0);
        composedText.value.assignAdd(0, itemBHeading.add(0, itemBName.value, 0).add(0, wholesaleHeading, 0)
                .add(0, wholesaleText.value, 0).add(0, goldEndLine, 0), 0);
        cutSource = Scalar.fromValue(itemBRetail.value.toDouble(0));
        cutDigits = Scalar.fromValue(shownDigits.value.toInt(0));
        retailText.assign(0, ProgramCommand.call(context, 107), 0);
        composedText.value.assignAdd(0, retailHeading.add(0, retailText.value, 0).add(0, goldEndLine, 0), 0);
        cutSource = Scalar.fromValue(itemCWholesale.value.toDouble(0));
        cutDigits = Scalar.fromValue(shownDigits.value.toInt(0));
        wholesaleText.assign(0, ProgramCommand.call(context, 107), 0);
        composedText.value.assignAdd(0, itemCHeading.add(0, itemCName.value, 0).add(0, wholesaleHeading, 0)
                .add(0, wholesaleText.value, 0).add(0, goldEndLine, 0), 0);
        cutSource = Scalar.fromValue(itemCRetail.value.toDouble(0));
        cutDigits = Scalar.fromValue(shownDigits.value.toInt(0));
        retailText.assign(0, ProgramCommand.call(context, 107), 0);
        composedText.value.assignAdd(0, retailHeading.add(0, retailText.value, 0).add(0, goldEndLine, 0), 0);
        cutSource = Scalar.fromValue(itemDWholesale.value.toDouble(0));
        cutDigits = Scalar.fromValue(shownDigits.value.toInt(0));
        wholesaleText.assign(0, ProgramCommand.call(context, 107), 0);
        composedText.value.assignAdd(0, itemDHeading.add(0, itemDName.value, 0).add(0, wholesaleHeading, 0)
                .add(0, wholesaleText.value, 0).add(0, goldEndLine, 0), 0);
        cutSource = Scalar.fromValue(itemDRetail.value.toDouble(0));
        cutDigits = Scalar.fromValue(shownDigits.value.toInt(0));
        retailText.assign(0, ProgramCommand.call(context, 107), 0);
        composedText.value.assignAdd(0, retailHeading.add(0, retailText.value, 0).add(0, goldEndLine, 0), 0);
        cutSource = Scalar.fromValue(itemEWholesale.value.toDouble(0));
        cutDigits = Scalar.fromValue(shownDigits.value.toInt(0));
        wholesaleText.assign(0, ProgramCommand.call(context, 107), 0);
        composedText.value.assignAdd(0, itemEHeading.add(0, itemEName.value, 0).add(0, wholesaleHeading, 0)
                .add(0, wholesaleText.value, 0).add(0, goldEndLine, 0), 0);
        cutSource = Scalar.fromValue(itemERetail.value.toDouble(0));
        cutDigits = Scalar.fromValue(shownDigits.value.toInt(0));
        retailText.assign(0, ProgramCommand.call(context, 107), 0);
        composedText.value.assignAdd(0, retailHeading.add(0, retailText.value, 0).add(0, goldEndParagraph, 0), 0);
        newMessage.assign(0, composedText.value, 0);
        ProgramCommand.gosub(context, 14);
    }

    /**
     * Fills the green backdrop and draws a 280 × 480 strip of the picture, starting at x 30 and
     * mirrored left to right. Only while pictureLoaded is 0 does it load the file into buffer 1
     * and copy the strip into buffer 2; later calls reuse both buffers as they are.
     */
    private void drawPicture() {
        GuiCommand.color(context, zero.toInt(0), fullIntensity.toInt(0), zero.toInt(0));
        GuiCommand.boxf(context, zero.toInt(0), zero.toInt(0), sevenHundred, 0, sevenHundred, 0);
        GuiCommand.gmode(context, two.toInt(0), one.toInt(0), screenHeight.toInt(0), 0);
        // Load the character picture into buffers once
        if (pictureLoaded.value.eq(0, zero, 0).toInt(0) != 0) {
            GuiCommand.buffer(context, one.toInt(0), screenWidth, 0, screenHeight, 0);
            GuiCommand.picload(context, pictureFile.toString(0), 0);
            // Making buffer 2 selects it, and the copy puts the picture's columns 30 to 309 into
            // its columns 0 to 279.
            GuiCommand.buffer(context, two.toInt(0), screenWidth, 0, screenHeight, 0);
            GuiCommand.gcopy(context, one.toInt(0), pictureLeft.toInt(0), zero.toInt(0), pictureWidth, 0,
                    screenHeight, 0);
            pictureLoaded.assign(0, one, 0);
        }
        // Back on screen 0, redraw 0 holds updates until redraw 1 at the end.
        GuiCommand.gsel(context, zero.toInt(0), 0);
        GuiCommand.redraw(context, zero, 0, 0, 0, null, 0, null, 0);
        GuiCommand.pos(context, zero, 0, zero, 0);
        GuiCommand.gcopy(context, one.toInt(0), pictureLeft.toInt(0), zero.toInt(0), pictureWidth, 0, screenHeight, 0);
        // Draw the picture mirrored, one column at a time
        if (context.startLoop(pictureWidth.toInt(0), 0)) {
            do {
                GuiCommand.pos(context, context.cnt, 0, zero, 0);
                // Screen column cnt takes buffer 2 column 279 − cnt, so x 0 takes column 279 and x
                // 279 takes column 0, the first of the 280 copied there.
                GuiCommand.gcopy(context, two.toInt(0), pictureWidth.sub(0, context.cnt, 0).sub(0, one, 0).toInt(0),
                        zero.toInt(0), one, 0, screenHeight, 0);
            } while (context.nextLoop());
        }
        GuiCommand.redraw(context, one, 0, 0, 0, null, 0, null, 0);
    }

    /**
     * Builds a number from six rnd(1000) draws r1 to r6, each shifted three decimal places. randomSum
     * ends as (1 + r1)·1e18 + r2·1e15 + … + r6·1e3. Label 102 divides this by 1e21, giving (1 +
     * r1)/1000 + r2/1e6 + …. The result runs from 0.001 when every draw is 0 to just over 1.0 when
     * every draw is 999.
     */
    private void drawRandomSum() {
        randomSum.assign(0, randomStart, 0);
        if (context.startLoop(six.toInt(0), 0)) {
            do {
                // rnd(1000) gives a whole number from 0 to 999.
                randomDraw.assign(0, Scalar.fromValue(BasicFunction.rnd(context, thousand, 0)), 0);
                randomSum.value.assignAdd(0, Scalar.fromValue(randomDraw.value.toDouble(0)), 0);
                // Multiplying after each add shifts the sum three places, so the sixth draw ends
                // with the factor 1e3 and the first with 1e18.
                randomSum.value.assignMul(0, thousand, 0);
            } while (context.nextLoop());
        }
    }

    /**
     * Splits integerText into a sign in sign (minusSign or emptyText) and the digits in unsignedDigits.
     */
    private void splitSign() {
        // The first character decides the sign; for integerText 0 it is the digit 0, so sign
        // becomes emptyText and the digits stay 0.
        sign.assign(0, Scalar.fromValue(BasicFunction.strmid(context, integerText.value.toByteString(0), zero.toInt(0),
                one.toInt(0))), 0);
        integerLength.assign(0, Scalar.fromValue(BasicFunction.strlen(context, integerText.value.toByteString(0))), 0);
        // Split off a leading minus sign
        if (sign.value.eq(0, minusSign, 0).toInt(0) != 0) {
            // A start index of −1 makes strmid count from the right end and take integerLength − 1
            // characters, which is all but the sign. "-4567" gives "4567".
            unsignedDigits.assign(0, Scalar.fromValue(BasicFunction.strmid(context, integerText.value.toByteString(0),
                    minusOne.toInt(0), integerLength.value.sub(0, one, 0).toInt(0))), 0);
        } else {
            sign.assign(0, emptyText, 0);
            unsignedDigits.assign(0, integerText.value, 0);
        }
    }

    /**
     * Keeps the first padKept characters of padSource in keptDigits and puts one zeroDigit in zeros
     * for each character dropped, so the length stays the same. "456789" with padKept = 3 gives
     * "456" and "000".
     */
    private void padWithZeros() {
        padText.assign(0, padSource, 0);
        droppedCount.assign(0, Scalar.fromValue(BasicFunction.strlen(context, padText.value.toByteString(0))), 0);
        keptDigits.assign(0, Scalar.fromValue(BasicFunction.strmid(context, padText.value.toByteString(0),
                zero.toInt(0), padKept.toInt(0))), 0);
        zeros.assign(0, emptyText, 0);
        droppedCount.value.assignSub(0, padKept, 0);
        // A text shorter than padKept gives a negative count here. Clamping it to 0 makes the loop
        // run no times.
        if (droppedCount.value.lt(0, zero, 0).toInt(0) != 0) {
            droppedCount.assign(0, zero, 0);
        }
        if (context.startLoop(droppedCount.toInt(0), 0)) {
            do {
                zeros.value.assignAdd(0, zeroDigit, 0);
            } while (context.nextLoop());
        }
    }

    /**
     * Splits the text of exponentSource at the first exponentMarker into mantissa (the text before
     * it) and exponentPart (the text from the marker on). cutMantissa keeps exponentDigits + 1
     * characters of mantissa, the extra one leaving room for the decimal point. For a text such as
     * 3.7123456E148 with exponentDigits = 3, cutMantissa is 3.71 and label 110 returns 3.71E148. The
     * split needs exponentMarker in the text, since instr returns −1 when it is absent.
     */
    private void splitExponent() {
        exponentValue.assign(0, exponentSource, 0);
        exponentText.assign(0, Scalar.fromValue(exponentValue.value.toByteString(0)), 0);
        mantissaDigits.assign(0, exponentDigits, 0);
        exponentTextLength.assign(0,
                Scalar.fromValue(BasicFunction.strlen(context, exponentText.value.toByteString(0))), 0);
        markerIndex.assign(0, Scalar.fromValue(BasicFunction.instr(context, exponentText.value.toByteString(0),
                zero.toInt(0), exponentMarker.toByteString(0))), 0);
        mantissa.assign(0, Scalar.fromValue(BasicFunction.strmid(context, exponentText.value.toByteString(0),
                zero.toInt(0), markerIndex.value.toInt(0))), 0);
        exponentPart.assign(0, Scalar.fromValue(BasicFunction.strmid(context, exponentText.value.toByteString(0),
                markerIndex.value.toInt(0), exponentTextLength.value.toInt(0))), 0);
        // The extra character counts the point: three digits keep four characters, such as 1.30.
        cutMantissa.assign(0, Scalar.fromValue(BasicFunction.strmid(context, mantissa.value.toByteString(0),
                zero.toInt(0), mantissaDigits.value.add(0, one, 0).toInt(0))), 0);
    }

    /**
     * Creates every variable empty and fixes the constants. Game state is set later by newGame, not
     * here.
     */
    public start(Context context) {
        this.context = context;
        this.pictureLoaded = new Variable();
        this.boxText = new Variable();
        this.titleText = new Variable();
        this.textToShow = new Variable();
        this.nameInput = new Variable();
        this.nameInputId = new Variable();
        this.playerName = new Variable();
        this.newMessage = new Variable();
        this.keptText = new Variable();
        this.typedText = new Variable();
        this.typingDelay = new Variable();
        this.composedText = new Variable();
        this.turn = new Variable();
        this.money = new Variable();
        this.slotAName = new Variable();
        this.slotAPrice = new Variable();
        this.slotBName = new Variable();
        this.slotBPrice = new Variable();
        this.slotCName = new Variable();
        this.slotCPrice = new Variable();
        this.chosenSlot = new Variable();
        this.slotAFilled = new Variable();
        this.priceFactor = new Variable();
        this.saleQuote = new Variable();
        this.slotBFilled = new Variable();
        this.slotCFilled = new Variable();
        this.slotAItem = new Variable();
        this.slotBItem = new Variable();
        this.slotCItem = new Variable();
        this.rankInput = new Variable();
        this.rank = new Variable();
        this.lastRank = new Variable();
        this.entryPriceIndex = new Variable();
        this.wholesalePriceTable = new Variable();
        this.firstItem = new Variable();
        this.itemAName = new Variable();
        this.itemNames = new Variable();
        this.itemBName = new Variable();
        this.itemCName = new Variable();
        this.itemDName = new Variable();
        this.itemEName = new Variable();
        this.itemAWholesale = new Variable();
        this.itemBWholesale = new Variable();
        this.itemCWholesale = new Variable();
        this.itemDWholesale = new Variable();
        this.itemEWholesale = new Variable();
        this.itemARetail = new Variable();
        this.retailPriceTable = new Variable();
        this.itemBRetail = new Variable();
        this.itemCRetail = new Variable();
        this.itemDRetail = new Variable();
        this.itemERetail = new Variable();
        this.purchaseCount = new Variable();
        this.priceIndex = new Variable();
        this.colourNames = new Variable();
        this.positionInRank = new Variable();
        this.monsterNames = new Variable();
        this.monsterStart = new Variable();
        this.monsterName = new Variable();
        this.levelTexts = new Variable();
        this.v60 = new Variable();
        this.v61 = new Variable();
        this.v62 = new Variable();
        this.v63 = new Variable();
        this.v64 = new Variable();
        this.chosenItem = new Variable();
        this.v66 = new Variable();
        this.buyPrice = new Variable();
        this.shownDigits = new Variable();
        this.shownBuyPrice = new Variable();
        this.wholesaleText = new Variable();
        this.retailText = new Variable();
        this.messageBoxId = new Variable();
        this.probeText = new Variable();
        this.randomSum = new Variable();
        this.randomDraw = new Variable();
        this.valueText = new Variable();
        this.integerPart = new Variable();
        this.roundedText = new Variable();
        this.integerText = new Variable();
        this.sign = new Variable();
        this.integerLength = new Variable();
        this.unsignedDigits = new Variable();
        this.padText = new Variable();
        this.droppedCount = new Variable();
        this.keptDigits = new Variable();
        this.zeros = new Variable();
        this.exponentValue = new Variable();
        this.exponentText = new Variable();
        this.mantissaDigits = new Variable();
        this.exponentTextLength = new Variable();
        this.markerIndex = new Variable();
        this.mantissa = new Variable();
        this.exponentPart = new Variable();
        this.cutMantissa = new Variable();
        this.zero = Scalar.fromValue(0);
        this.zeroDouble = Scalar.fromValue(0.0);
        this.emptyText = Scalar.fromValue("");
        this.fullIntensity = Scalar.fromValue(255);
        this.sevenHundred = Scalar.fromValue(700);
        this.columnWidth = Scalar.fromValue(290);
        this.boxTop = Scalar.fromValue(20);
        this.boxWidth = Scalar.fromValue(330);
        this.boxHeight = Scalar.fromValue(440);
        this.one = Scalar.fromValue(1);
        this.thousand = Scalar.fromValue(1000);
        this.presentedBy = Scalar.fromValue("presented by ");
        this.authorLine = Scalar.fromValue("r.kestrel\r\n\r\n");
        this.titleLine = Scalar.fromValue("Trade POINT\r\n\r\n");
        this.gameStartLine = Scalar.fromValue("GAME START\r\n\r\n\r\n");
        this.artCreditLine = Scalar.fromValue("このＧＡＭＥは\r\n「マンガ素材辞典βのキャラクターを使用しています」");
        this.titleDelay = Scalar.fromValue(2000);
        this.startButton = Scalar.fromValue("START");
        this.namePrompt = Scalar.fromValue("名前を入力して下さい");
        this.rowHeight = Scalar.fromValue(25);
        this.maxNameLength = Scalar.fromValue(8);
        this.okButton = Scalar.fromValue("OK");
        this.emptyNameText = Scalar.fromValue("名前の長さが0です\r\n");
        this.nextButton = Scalar.fromValue("NEXT");
        this.threeHundred = Scalar.fromValue(300);
        this.blankLine = Scalar.fromValue("\r\n\r\n");
        this.turnLine = Scalar.fromValue(" turn \r\n");
        this.goldEndParagraph = Scalar.fromValue(" G\r\n\r\n");
        this.slotAHeading = Scalar.fromValue("所持アイテムＡ：");
        this.newline = Scalar.fromValue("\r\n");
        this.retailHeading = Scalar.fromValue("希望小売価格：約 ");
        this.three = Scalar.fromValue(3);
        this.goldEndLine = Scalar.fromValue(" G\r\n");
        this.slotBHeading = Scalar.fromValue("所持アイテムＢ：");
        this.slotCHeading = Scalar.fromValue("所持アイテムＣ：");
        this.wholesalerButton = Scalar.fromValue("問屋");
        this.fleaMarketButton = Scalar.fromValue("フリマ");
        this.sellGreeting = Scalar.fromValue("こんにちは ");
        this.sellQuestion = Scalar.fromValue(" さん。今日は何を売りに来ましたか？\r\n");
        this.sellAButton = Scalar.fromValue("売る：Ａ");
        this.sellBButton = Scalar.fromValue("売る：Ｂ");
        this.sellCButton = Scalar.fromValue("売る：Ｃ");
        this.returnButton = Scalar.fromValue("戻る");
        this.two = Scalar.fromValue(2);
        this.hundred = Scalar.fromValue(100);
        this.slotAEmptyText = Scalar.fromValue("SLOT Ａ には何もないみたいです\r\n\r\n");
        this.quoteSpread = Scalar.fromValue(0.2);
        this.quoteFloor = Scalar.fromValue(0.9);
        this.sellAQuote = Scalar.fromValue("Ａを約 ");
        this.sellAsk = Scalar.fromValue(" Gで売りますか？\r\n\r\n");
        this.slotBEmptyText = Scalar.fromValue("SLOT Ｂ には何もないみたいです\r\n\r\n");
        this.sellBQuote = Scalar.fromValue("Ｂを約 ");
        this.slotCEmptyText = Scalar.fromValue("SLOT Ｃ には何もないみたいです\r\n\r\n");
        this.sellCQuote = Scalar.fromValue("Ｃを約 ");
        this.yesButton = Scalar.fromValue("YES");
        this.noButton = Scalar.fromValue("NO");
        this.soldAText = Scalar.fromValue(" turn Ａを約 ");
        this.soldEndText = Scalar.fromValue(" Gで売りました\r\n\r\n");
        this.soldBText = Scalar.fromValue(" turn Ｂを約 ");
        this.soldCText = Scalar.fromValue(" turn Ｃを約 ");
        this.rankPrompt = Scalar.fromValue("行きたい問屋のRANKを入力して下さい(1～200)\r\n\r\n");
        this.lastRankButton = Scalar.fromValue("前に行った問屋");
        this.rankLimit = Scalar.fromValue(201);
        this.five = Scalar.fromValue(5);
        this.noMoneyNeedText = Scalar.fromValue("所持金が足りません\r\n必要な額 約 ");
        this.noMoneyText = Scalar.fromValue("所持金が足りません\r\n\r\n");
        this.entryMultiplier = Scalar.fromValue(2.0);
        this.four = Scalar.fromValue(4);
        this.rankRangeText = Scalar.fromValue("1～200 の範囲で入力して下さい\r\n\r\n");
        this.backButton = Scalar.fromValue("BACK");
        this.defaultName = Scalar.fromValue("r.kestrel");
        this.startingMoney = Scalar.fromValue(300.0);
        // Arrays hold indices 0 to 1009, and the price loops stop before 1005.
        this.tableSize = Scalar.fromValue(1010);
        this.hundredDouble = Scalar.fromValue(100.0);
        this.tableEnd = Scalar.fromValue(1005);
        this.wholesaleGrowth = Scalar.fromValue(1.4);
        this.retailMarkup = Scalar.fromValue(1.1);
        this.shortTextSize = Scalar.fromValue(32);
        this.textTableSize = Scalar.fromValue(1050);
        this.colourBlue = Scalar.fromValue("ブルー");
        this.colourGreen = Scalar.fromValue("グリーン");
        this.colourYellow = Scalar.fromValue("イエロー");
        this.colourRed = Scalar.fromValue("レッド");
        this.colourPurple = Scalar.fromValue("パープル");
        this.slime = Scalar.fromValue("スライム");
        this.six = Scalar.fromValue(6);
        this.bat = Scalar.fromValue("バット");
        this.eleven = Scalar.fromValue(11);
        this.goblin = Scalar.fromValue("ゴブリン");
        this.sixteen = Scalar.fromValue(16);
        this.killerBee = Scalar.fromValue("キラービー");
        this.twentyOne = Scalar.fromValue(21);
        this.skeleton = Scalar.fromValue("スケルトン");
        this.twentySix = Scalar.fromValue(26);
        this.tarantula = Scalar.fromValue("タランチュア");
        this.thirtyOne = Scalar.fromValue(31);
        this.kobold = Scalar.fromValue("コボルト");
        this.thirtySix = Scalar.fromValue(36);
        this.magicBeast = Scalar.fromValue("魔法獣");
        this.fortyOne = Scalar.fromValue(41);
        this.angel = Scalar.fromValue("エンジェル");
        this.fortySix = Scalar.fromValue(46);
        this.nightmare = Scalar.fromValue("ナイトメア");
        this.fiftyOne = Scalar.fromValue(51);
        this.seraphim = Scalar.fromValue("セラフィム");
        this.fiftySix = Scalar.fromValue(56);
        this.unicorn = Scalar.fromValue("ユニコーン");
        this.sixtyOne = Scalar.fromValue(61);
        this.centaur = Scalar.fromValue("ケンタウロス");
        this.sixtySix = Scalar.fromValue(66);
        this.cerberus = Scalar.fromValue("ケルベロス");
        this.seventyOne = Scalar.fromValue(71);
        this.griffin = Scalar.fromValue("グリフォン");
        this.seventySix = Scalar.fromValue(76);
        this.devil = Scalar.fromValue("デビル");
        this.eightyOne = Scalar.fromValue(81);
        this.vampire = Scalar.fromValue("バンパイア");
        this.eightySix = Scalar.fromValue(86);
        this.wyvern = Scalar.fromValue("ワイバーン");
        this.ninetyOne = Scalar.fromValue(91);
        this.dragon = Scalar.fromValue("ドラゴン");
        this.ninetySix = Scalar.fromValue(96);
        this.demon = Scalar.fromValue("デーモン");
        this.twoHundred = Scalar.fromValue(200);
        this.fourHundred = Scalar.fromValue(400);
        this.fiveHundred = Scalar.fromValue(500);
        this.sixHundred = Scalar.fromValue(600);
        this.eightHundred = Scalar.fromValue(800);
        this.nineHundred = Scalar.fromValue(900);
        this.levelPrefix = Scalar.fromValue("LV");
        this.itemNameSize = Scalar.fromValue(64);
        this.itemNamesLength = Scalar.fromValue(10);
        this.twentyDouble = Scalar.fromValue(20.0);
        this.fiftyDouble = Scalar.fromValue(50.0);
        this.shopGreeting = Scalar.fromValue("店主「こんにちは。");
        this.shopQuestion = Scalar.fromValue("さん。何を買いますか？」\r\n\r\n");
        this.buyAButton = Scalar.fromValue("買う:Ａ");
        this.buyBButton = Scalar.fromValue("買う:Ｂ");
        this.buyCButton = Scalar.fromValue("買う:Ｃ");
        this.buyDButton = Scalar.fromValue("買う:Ｄ");
        this.buyEButton = Scalar.fromValue("買う:Ｅ");
        this.buyQuestion = Scalar.fromValue(" G ですが購入しますか？\r\n\r\n");
        this.cannotAffordText = Scalar.fromValue("お金が足りません\r\n\r\n");
        this.turnPrefix = Scalar.fromValue("turn ");
        this.topicMarker = Scalar.fromValue(" は ");
        this.boughtText = Scalar.fromValue(" を購入した\r\n\r\n");
        this.inventoryFullText = Scalar.fromValue("これ以上持てません\r\n\r\n");
        this.itemAHeading = Scalar.fromValue("Ａ：");
        this.wholesaleHeading = Scalar.fromValue("\r\n卸売価格：約 ");
        this.itemBHeading = Scalar.fromValue("Ｂ：");
        this.itemCHeading = Scalar.fromValue("Ｃ：");
        this.itemDHeading = Scalar.fromValue("Ｄ：");
        this.itemEHeading = Scalar.fromValue("Ｅ：");
        this.screenHeight = Scalar.fromValue(480);
        this.screenWidth = Scalar.fromValue(640);
        this.pictureFile = Scalar.fromValue("ch021.png");
        this.pictureLeft = Scalar.fromValue(30);
        this.pictureWidth = Scalar.fromValue(280);
        this.randomStart = Scalar.fromValue(1.0);
        this.randomDivisor = Scalar.fromValue(1E21);
        this.exponentThreshold = Scalar.fromValue(1E07);
        this.minusSign = Scalar.fromValue("-");
        this.minusOne = Scalar.fromValue(-1);
        this.zeroDigit = Scalar.fromValue("0");
        this.exponentMarker = Scalar.fromValue("E");
    }
}
