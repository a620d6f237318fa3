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

public class start extends RunnableCode {
    private final Context context;
    /**
     * v0 is 0 until m29 has loaded the picture buffers, then 1. m0 resets it, so a restart loads
     * the picture again.
     */
    private final Variable v0;
    private final Variable v1;
    private final Variable v2;
    private final Variable v3;
    private final Variable v4;
    private final Variable v5;
    private final Variable v6;
    private final Variable v7;
    private final Variable v8;
    private final Variable v9;
    private final Variable v10;
    private final Variable v11;
    /**
     * v12 counts turns from 1; v13 is the money, a double.
     */
    private final Variable v12;
    private final Variable v13;
    private final Variable v14;
    private final Variable v15;
    private final Variable v16;
    private final Variable v17;
    private final Variable v18;
    private final Variable v19;
    /**
     * v20 is the slot chosen for sale, from 1 to 3.
     */
    private final Variable v20;
    private final Variable v21;
    private final Variable v22;
    private final Variable v23;
    private final Variable v24;
    private final Variable v25;
    private final Variable v26;
    private final Variable v27;
    private final Variable v28;
    private final Variable v29;
    private final Variable v30;
    private final Variable v31;
    private final Variable v32;
    /**
     * v33 holds wholesale prices by item index, v47 retail prices and v36 item names. Ranks 1 to
     * 200 use indices 1 to 1000.
     */
    private final Variable v33;
    private final Variable v34;
    private final Variable v35;
    private final Variable v36;
    private final Variable v37;
    private final Variable v38;
    private final Variable v39;
    private final Variable v40;
    private final Variable v41;
    private final Variable v42;
    private final Variable v43;
    private final Variable v44;
    private final Variable v45;
    private final Variable v46;
    private final Variable v47;
    private final Variable v48;
    private final Variable v49;
    private final Variable v50;
    private final Variable v51;
    private final Variable v52;
    private final Variable v53;
    private final Variable v54;
    private final Variable v55;
    private final Variable v56;
    private final Variable v57;
    private final Variable v58;
    private final Variable v59;
    private final Variable v60;
    private final Variable v61;
    private final Variable v62;
    private final Variable v63;
    private final Variable v64;
    private final Variable v65;
    private final Variable v66;
    private final Variable v67;
    private final Variable v68;
    private final Variable v69;
    private final Variable v70;
    private final Variable v71;
    private final Variable v72;
    private final Variable v73;
    private final Variable v74;
    private final Variable v75;
    private final Variable v76;
    private final Variable v77;
    private final Variable v78;
    private final Variable v79;
    private final Variable v80;
    private final Variable v81;
    private final Variable v82;
    private final Variable v83;
    private final Variable v84;
    private final Variable v85;
    private final Variable v86;
    private final Variable v87;
    private final Variable v88;
    private final Variable v89;
    private final Variable v90;
    private final Variable v91;
    private final Variable v92;
    private final Variable v93;
    private final Variable v94;
    /**
     * p0 to p12 carry arguments into the call labels 58–60 and 103–110. They are fields, so a
     * nested call overwrites them; label 107, for one, sets p4 before calling 104.
     */
    private Operand p0;
    private Operand p1;
    private Operand p2;
    private Operand p3;
    private Operand p4;
    private Operand p5;
    private Operand p6;
    private Operand p7;
    private Operand p8;
    private Operand p9;
    private Operand p10;
    private Operand p11;
    private Operand p12;
    /**
     * c9, c43, c31, c67 and c63 hold 1 to 5 and serve as slot numbers, array offsets and digit
     * counts. c72 (1010) sizes the price arrays, and c74 (1005) ends their fill loops.
     */
    private final Scalar c0;
    private final Scalar c1;
    private final Scalar c2;
    private final Scalar c3;
    private final Scalar c4;
    private final Scalar c5;
    private final Scalar c6;
    private final Scalar c7;
    private final Scalar c8;
    private final Scalar c9;
    private final Scalar c10;
    private final Scalar c11;
    private final Scalar c12;
    private final Scalar c13;
    private final Scalar c14;
    private final Scalar c15;
    private final Scalar c16;
    private final Scalar c17;
    private final Scalar c18;
    private final Scalar c19;
    private final Scalar c20;
    private final Scalar c21;
    private final Scalar c22;
    private final Scalar c23;
    private final Scalar c24;
    private final Scalar c25;
    private final Scalar c26;
    private final Scalar c27;
    private final Scalar c28;
    private final Scalar c29;
    private final Scalar c30;
    private final Scalar c31;
    private final Scalar c32;
    private final Scalar c33;
    private final Scalar c34;
    private final Scalar c35;
    private final Scalar c36;
    private final Scalar c37;
    private final Scalar c38;
    private final Scalar c39;
    private final Scalar c40;
    private final Scalar c41;
    private final Scalar c42;
    private final Scalar c43;
    private final Scalar c44;
    private final Scalar c45;
    private final Scalar c46;
    private final Scalar c47;
    private final Scalar c48;
    private final Scalar c49;
    private final Scalar c50;
    private final Scalar c51;
    private final Scalar c52;
    private final Scalar c53;
    private final Scalar c54;
    private final Scalar c55;
    private final Scalar c56;
    private final Scalar c57;
    private final Scalar c58;
    private final Scalar c59;
    private final Scalar c60;
    private final Scalar c61;
    private final Scalar c62;
    private final Scalar c63;
    private final Scalar c64;
    private final Scalar c65;
    private final Scalar c66;
    private final Scalar c67;
    private final Scalar c68;
    private final Scalar c69;
    private final Scalar c70;
    private final Scalar c71;
    private final Scalar c72;
    private final Scalar c73;
    private final Scalar c74;
    private final Scalar c75;
    private final Scalar c76;
    private final Scalar c77;
    private final Scalar c78;
    private final Scalar c79;
    private final Scalar c80;
    private final Scalar c81;
    private final Scalar c82;
    private final Scalar c83;
    private final Scalar c84;
    private final Scalar c85;
    private final Scalar c86;
    private final Scalar c87;
    private final Scalar c88;
    private final Scalar c89;
    private final Scalar c90;
    private final Scalar c91;
    private final Scalar c92;
    private final Scalar c93;
    private final Scalar c94;
    private final Scalar c95;
    private final Scalar c96;
    private final Scalar c97;
    private final Scalar c98;
    private final Scalar c99;
    private final Scalar c100;
    private final Scalar c101;
    private final Scalar c102;
    private final Scalar c103;
    private final Scalar c104;
    private final Scalar c105;
    private final Scalar c106;
    private final Scalar c107;
    private final Scalar c108;
    private final Scalar c109;
    private final Scalar c110;
    private final Scalar c111;
    private final Scalar c112;
    private final Scalar c113;
    private final Scalar c114;
    private final Scalar c115;
    private final Scalar c116;
    private final Scalar c117;
    private final Scalar c118;
    private final Scalar c119;
    private final Scalar c120;
    private final Scalar c121;
    private final Scalar c122;
    private final Scalar c123;
    private final Scalar c124;
    private final Scalar c125;
    private final Scalar c126;
    private final Scalar c127;
    private final Scalar c128;
    private final Scalar c129;
    private final Scalar c130;
    private final Scalar c131;
    private final Scalar c132;
    private final Scalar c133;
    private final Scalar c134;
    private final Scalar c135;
    private final Scalar c136;
    private final Scalar c137;
    private final Scalar c138;
    private final Scalar c139;
    private final Scalar c140;
    private final Scalar c141;
    private final Scalar c142;
    private final Scalar c143;
    private final Scalar c144;
    private final Scalar c145;
    private final Scalar c146;
    private final Scalar c147;
    private final Scalar c148;
    private final Scalar c149;
    private final Scalar c150;
    private final Scalar c151;
    private final Scalar c152;
    private final Scalar c153;
    private final Scalar c154;
    private final Scalar c155;
    private final Scalar c156;
    private final Scalar c157;
    private final Scalar c158;
    private final Scalar c159;
    private final Scalar c160;
    private final Scalar c161;
    private final Scalar c162;
    private final Scalar c163;
    private final Scalar c164;

    // Runs the code at the given label; a GotoException restarts at its target label.
    public final Operand run(int label) {
        // Each GotoException restarts the switch with a new label, so no local from the
        // interrupted pass survives. State shared between labels has to live in the v and p
        // fields.
        while (true) {
            try {
                int retailNext;
                // The labels below are nested blocks. "break X" resumes right after the closing
                // brace of block X, and the code placed there is what label X does. Blocks close
                // innermost first, so inventoryFull's code comes first after the switch and
                // retailPrices' code comes last. A block whose code is only a stop loop is a
                // waiting point between screens.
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
                    // Like sellDefault, slotDefault, wholesaleNext and retailNext, this flag is
                    // set before each jump. The loop at the target reads it to choose between a
                    // fresh pass and its exit path, and Java needs it assigned on every path into
                    // that loop.
                    int buyDefault;
                    switch (label) {
                    case 0:
                        // This box only lets label 1 read an object ID; m0 clears it with cls
                        // right after.
                        v73.assign(0, c2, 0);
                        GuiCommand.pos(context, c5, 0, c6, 0);
                        GuiCommand.mesbox(context, v73, 0, c7, 0, c8, 0, c9, 0);
                        return null;
                    case 1:
                        v1.assign(0, c2, 0);
                        // context.stat still holds the ID of the box made in label 0. Every screen
                        // clears with cls and makes its mesbox as its first object, and v72 relies
                        // on that box getting the same ID in labels 5, 17 and 100.
                        v72.assign(0, context.stat, 0);
                        v3.assign(0, c2, 0);
                        v7.assign(0, c2, 0);
                        return null;
                    case 2:
                        m29();
                        return null;
                    case 3:
                        m15();
                        wholesaleNext = 0;
                        break wholesalePrices;
                    // These labels only end a subroutine, so a gosub to them returns at once.
                    case 4:
                    case 16:
                    case 18:
                    case 69:
                    case 73:
                    case 74:
                    case 99:
                        return null;
                    case 5:
                        // Replaces the box text with v3.
                        v1.assign(0, v3.value, 0);
                        GuiCommand.objprm(context, v72.toInt(0), v1, 0);
                        return null;
                    case 6:
                        // Buttons and inputs made after this are 290 × 25.
                        GuiCommand.objsize(context, c5, 0, c19, 0, 0);
                        return null;
                    case 7:
                        m1();
                        break nameInputWait;
                    case 8:
                        break titleWait;
                    case 9:
                        GuiCommand.pos(context, c5, 0, c6, 0);
                        GuiCommand.mesbox(context, v1, 0, c7, 0, c8, 0, c9, 0);
                        return null;
                    case 10:
                        // Input equal to c2 gets the length-0 screen. Any other text becomes the
                        // player name v6, replacing the default set in m15.
                        if (v4.value.eq(0, c2, 0).toInt(0) != 0) {
                            break emptyName;
                        }
                        v6.assign(0, v4.value, 0);
                        break showStatus;
                    case 11:
                        break nameInputWait;
                    case 12:
                        break emptyName;
                    case 13:
                        break showStatus;
                    case 14:
                        // Waits 100 ms, then adds v7 through label 17.
                        ProgramCommand.await(context, c44, 0);
                        ProgramCommand.gosub(context, 17);
                        return null;
                    case 15:
                        break nameErrorWait;
                    case 17:
                        // Puts v7 in front of the current text, so the newest message shows at the
                        // top.
                        v1.assign(0, v7.value.add(0, v1.value, 0), 0);
                        GuiCommand.objprm(context, v72.toInt(0), v1, 0);
                        return null;
                    case 19:
                        m12();
                        break rankInputWait;
                    case 20:
                    case 33:
                        break sellMenu;
                    case 21:
                        break statusWait;
                    case 22:
                        // Appends v11 to v9, waits v10 ms, and shows v9 followed by v8 through
                        // label 5.
                        v9.value.assignAdd(0, v11.value, 0);
                        ProgramCommand.await(context, v10, 0);
                        v3.assign(0, v9.value.add(0, v8.value, 0), 0);
                        ProgramCommand.gosub(context, 5);
                        return null;
                    case 23:
                        v20.assign(0, c9, 0);
                        slotDefault = 0;
                        break selectSlot;
                    case 24:
                        v20.assign(0, c43, 0);
                        slotDefault = 0;
                        break selectSlot;
                    case 25:
                        v20.assign(0, c31, 0);
                        slotDefault = 0;
                        break selectSlot;
                    case 26:
                        break sellMenuWait;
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
                    case 32:
                        slotDefault = 1;
                        break selectSlot;
                    case 34:
                        m4();
                        return null;
                    case 35:
                        break sellConfirm;
                    case 36:
                        break emptySlot;
                    case 37:
                        m5();
                        return null;
                    case 38:
                        m6();
                        return null;
                    case 39:
                        break emptySlotWait;
                    case 40:
                        sellDefault = 0;
                        break sellSlot;
                    case 41:
                        break sellConfirmWait;
                    case 42:
                        sellDefault = 0;
                        break sellSlot;
                    case 43:
                        // This credits the unrounded quote v23, while the message showed it cut to
                        // three digits. Slot A is then emptied: name c2, flag 0, item index 0,
                        // price 0.0. Labels 45 and 46 do the same for B and C.
                        v13.value.assignAdd(0, v23.value, 0);
                        v14.assign(0, c2, 0);
                        v21.assign(0, c0, 0);
                        v26.assign(0, c0, 0);
                        v15.assign(0, c1, 0);
                        return null;
                    case 44:
                    case 48:
                        break sold;
                    case 45:
                        v13.value.assignAdd(0, v23.value, 0);
                        v16.assign(0, c2, 0);
                        v24.assign(0, c0, 0);
                        v27.assign(0, c0, 0);
                        v17.assign(0, c1, 0);
                        return null;
                    case 46:
                        v13.value.assignAdd(0, v23.value, 0);
                        v18.assign(0, c2, 0);
                        v25.assign(0, c0, 0);
                        v28.assign(0, c0, 0);
                        v19.assign(0, c1, 0);
                        return null;
                    case 47:
                        sellDefault = 1;
                        break sellSlot;
                    case 49:
                        break soldWait;
                    case 50:
                        // Ranks 1 to 200 are accepted; c62 is 201 and both bounds are exclusive.
                        // v31 keeps the rank for the button of label 51.
                        if (v29.value.gt(0, c0, 0).toInt(0) != 0 && v29.value.lt(0, c62, 0).toInt(0) != 0) {
                            v30.assign(0, v29.value, 0);
                            v31.assign(0, v29.value, 0);
                            break checkMoney;
                        }
                        break rankError;
                    case 51:
                        // The stored rank already passed the range check, so this path goes
                        // straight to loading the shop and skips the money check as well.
                        v30.assign(0, v31.value, 0);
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
                        // Money needed to enter the wholesaler of rank p0
                        v32.assign(0, p0, 0);
                        // Rank 1 needs nothing, since c1 is 0.0. Rank r above 1 needs twice v33 at
                        // index (r − 1) × 5, the price just before that rank's first item. Rank 2
                        // uses v33[5] = 384.16 and so needs 768.32.
                        if (v32.value.eq(0, c9, 0).toInt(0) != 0) {
                            return c1.dup(0);
                        }
                        v32.value.dec(0);
                        v32.value.assignMul(0, c63, 0);
                        return v33.value.mul(v32.value.toInt(0), c66, 0).dup(0);
                    case 59:
                        // This is the first item index for rank p1: 1 + (p1 − 1) × 5. Rank 1
                        // starts at 1, rank 2 at 6 and rank 200 at 996, and a rank's five items
                        // run to p1 × 5.
                        return c9.add(0, p1.sub(0, c9, 0).mul(0, c63, 0), 0).dup(0);
                    case 60:
                        // The result is one less than label 59's, because the buy buttons add 1 to
                        // 5 to this base. Rank 2 gives 5, and button C then lands on index 8.
                        return p2.sub(0, c9, 0).mul(0, c63, 0).dup(0);
                    case 61:
                        break shopMenu;
                    case 62:
                        break rankErrorWait;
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
                    case 67:
                        m16();
                        m18();
                        return null;
                    case 68:
                        retailNext = 1;
                        break retailPrices;
                    case 70:
                        m17();
                        return null;
                    case 71:
                    case 72:
                        m18();
                        return null;
                    case 75:
                        m28();
                        return null;
                    // Buttons A to E add 1 to 5 to v65. Every screen after a choice returns to the
                    // shop through label 61 and m19, which resets v65 to the base first, so
                    // additions never pile up.
                    case 76:
                        v65.value.assignAdd(0, c9, 0);
                        break buyConfirm;
                    case 77:
                        v65.value.assignAdd(0, c43, 0);
                        break buyConfirm;
                    case 78:
                        v65.value.assignAdd(0, c31, 0);
                        break buyConfirm;
                    case 79:
                        v65.value.assignAdd(0, c67, 0);
                        break buyConfirm;
                    case 80:
                        v65.value.assignAdd(0, c63, 0);
                        break buyConfirm;
                    case 81:
                        break shopWait;
                    case 82:
                        break buyConfirm;
                    case 83:
                        // v69 is the price text from label 107, cut to three leading digits, so
                        // the check and the debit use the shown figure rather than v67. Money
                        // equal to the price is enough.
                        if (v13.value.ge(0, v69.value, 0).toInt(0) != 0) {
                            v13.value.assignSub(0, v69.value, 0);
                            buyDefault = 0;
                            break;
                        }
                        break cannotAfford;
                    case 84:
                        break buyConfirmWait;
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
                    case 98:
                        m27();
                        return null;
                    case 100:
                        // Clears the text of the box v72 names.
                        v1.assign(0, c2, 0);
                        GuiCommand.objprm(context, v72.toInt(0), v1, 0);
                        return null;
                    case 101:
                        // Falls through to label 102, which scales the fresh v74.
                        m30();
                    case 102:
                        // Random fraction built from six rnd draws
                        return v74.value.div(0, c159, 0).dup(0);
                    case 103:
                        // p3 must be set before this call, because label 101 does not touch it.
                        // With p3 = 0.2 the result lies between 0.0002 and about 0.2002.
                        return ProgramCommand.call(context, 101).mul(0, p3, 0).dup(0);
                    case 104:
                        // Integer part of p4 as a string (text before '.'). The plain form keeps
                        // 1E07 and more, such as money of 12345678.9, in digits, where the value's
                        // own text would be 1.23456789E7 and give 1.
                        v76.assign(0, Scalar.fromValue(BigDecimal.valueOf(p4.toDouble(0)).toPlainString()), 0);
                        // getstr reads from index 0 up to character code c101 (46), and a text
                        // without that character is taken whole. p4 = 1234.56 gives 1234. Callers
                        // set p4 first; label 107 overwrites it.
                        BasicCommand.getstr(context, v77, 0, v76.toByteString(0), c0.toInt(0), c101.toInt(0));
                        return v77.dup(0);
                    case 105:
                    case 111:
                        ProgramCommand.stop(context);
                        return null;
                    case 106:
                        // Takes a value in p5 and a digit count in p6, rounds it through label 107
                        // and returns a double. p5 = 123456.7 with p6 = 3 gives 123000.0.
                        p7 = Scalar.fromValue(p5.toDouble(0));
                        p8 = Scalar.fromValue(p6.toInt(0));
                        v78.assign(0, ProgramCommand.call(context, 107), 0);
                        return Scalar.fromValue(v78.toDouble(0)).dup(0);
                    case 107:
                        // Integer part of p7 keeping only p8 leading digits, the rest as zeros
                        p4 = Scalar.fromValue(p7.toDouble(0));
                        v79.assign(0, ProgramCommand.call(context, 104), 0);
                        // From c160 (1E07) upward the integer text in v79 is not used, and the
                        // exponent branch cuts the digits instead.
                        if (p7.ge(0, c160, 0).toInt(0) != 0) {
                            p11 = Scalar.fromValue(p7.toDouble(0));
                            p12 = Scalar.fromValue(p8.toInt(0));
                            return ProgramCommand.call(context, 110).dup(0);
                        }
                        m31();
                        p9 = Scalar.fromValue(v82.value.toByteString(0));
                        p10 = Scalar.fromValue(p8.toInt(0));
                        // Examples with p8 = 3: p7 = 123456.7 gives 123000, and p7 = −4567.8 gives
                        // −4560. p7 = 42 gives 42, since a text shorter than p8 gets no zeros.
                        return v80.value.add(0, ProgramCommand.call(context, 108), 0).dup(0);
                    case 108:
                        // Falls through to label 109 to join the kept digits and the zeros.
                        m32();
                    case 109:
                        return v85.value.add(0, v86.value, 0).dup(0);
                    case 110:
                        // Exponent form: mantissa cut to p12 digits, exponent kept
                        m33();
                        return Scalar.fromValue(v94.value.toByteString(0))
                                .add(0, Scalar.fromValue(v93.value.toByteString(0)), 0).dup(0);
                    default:
                        // Seeds rnd before anything draws from it, then shows the title.
                        BasicCommand.randomize(context, null, 0);
                        m0();
                        break titleWait;
                    }
                    // Store the bought item in the first free slot
                    while (true) {
                        // A set flag means no slot was free. c9 and c0 differ, so this leaves the
                        // loop, gives back what label 83 debited, and m26 reports that nothing more
                        // can be carried.
                        if (buyDefault != 0) {
                            if (c9.eq(0, c0, 0).toInt(0) != 0) {
                                buyDefault = 0;
                                continue;
                            }
                            v13.value.assignAdd(0, v69.value, 0);
                            break;
                        }
                        // Slots are tried in the order A, B, C. Flags v21, v24 and v25 are 0 when
                        // a slot is empty and 1 when it is filled.
                        if (v21.value.eq(0, c0, 0).toInt(0) != 0) {
                            m22();
                            break bought;
                        }
                        if (v24.value.eq(0, c0, 0).toInt(0) != 0) {
                            m23();
                            break bought;
                        }
                        if (v25.value.eq(0, c0, 0).toInt(0) != 0) {
                            m24();
                            break bought;
                        }
                        buyDefault = 1;
                    }
                }
                m26();
                }
                // This is a waiting point. The loop has no exit, so only a jump thrown by a button
                // ends it.
                while (true) {
                    ProgramCommand.stop(context);
                }
                }
                m25();
                }
                while (true) {
                    ProgramCommand.stop(context);
                }
                }
                m21();
                }
                while (true) {
                    ProgramCommand.stop(context);
                }
                }
                m20();
                }
                while (true) {
                    ProgramCommand.stop(context);
                }
                }
                p0 = Scalar.fromValue(v30.value.toInt(0));
                // The player needs strictly more money than label 58 asks. At rank 1 any positive
                // amount passes, but zero does not.
                if (v13.value.gt(0, ProgramCommand.call(context, 58), 0).toInt(0) == 0) {
                    break noMoney;
                }
                }
                m14();
                }
                m19();
                }
                while (true) {
                    ProgramCommand.stop(context);
                }
                }
                m13();
                }
                while (true) {
                    ProgramCommand.stop(context);
                }
                }
                // Range error screen: it shows c68 and a button back to rank entry at label 19.
                GuiCommand.cls(context, c0.toInt(0));
                ProgramCommand.gosub(context, 2);
                ProgramCommand.gosub(context, 9);
                v7.assign(0, c68, 0);
                ProgramCommand.gosub(context, 14);
                ProgramCommand.gosub(context, 6);
                GuiCommand.pos(context, c0, 0, c0, 0);
                GuiCommand.button(context, null, c69.toString(0), 19);
                }
                while (true) {
                    ProgramCommand.stop(context);
                }
                }
                // Sell the item in the chosen slot
                while (true) {
                    // A set flag means v20 named no slot from 1 to 3. The loop then exits to m11
                    // without changing money or slots.
                    if (sellDefault != 0) {
                        if (c9.eq(0, c0, 0).toInt(0) != 0) {
                            sellDefault = 0;
                            continue;
                        }
                        break;
                    }
                    // v12 counts turns. v23 is the quote set by m4 and must still hold it when YES
                    // arrives.
                    if (v20.value.eq(0, c9, 0).toInt(0) != 0) {
                        v12.value.inc(0);
                        Operand message = c2.add(0, v12.value, 0).add(0, c56, 0);
                        p7 = Scalar.fromValue(v23.value.toDouble(0));
                        p8 = Scalar.fromValue(c31.toInt(0));
                        v7.assign(0, message.add(0, ProgramCommand.call(context, 107), 0).add(0, c57, 0), 0);
                        ProgramCommand.gosub(context, 43);
                        break;
                    }
                    if (v20.value.eq(0, c43, 0).toInt(0) != 0) {
                        m9();
                        break;
                    }
                    if (v20.value.eq(0, c31, 0).toInt(0) != 0) {
                        m10();
                        break;
                    }
                    sellDefault = 1;
                }
                }
                m11();
                }
                while (true) {
                    ProgramCommand.stop(context);
                }
                }
                // Branch on the chosen slot
                while (true) {
                    // A set flag means v20 held no slot number, and the sell menu is shown again.
                    if (slotDefault != 0) {
                        if (c9.eq(0, c0, 0).toInt(0) != 0) {
                            slotDefault = 0;
                            continue;
                        }
                        break sellMenu;
                    }
                    // v20 is 1, 2 or 3 for slot A, B or C, as set by labels 23 to 25.
                    if (v20.value.eq(0, c9, 0).toInt(0) != 0) {
                        break;
                    }
                    if (v20.value.eq(0, c43, 0).toInt(0) != 0) {
                        break checkSlotB;
                    }
                    if (v20.value.eq(0, c31, 0).toInt(0) != 0) {
                        break checkSlotC;
                    }
                    slotDefault = 1;
                }
                }
                // Only an occupied slot gets a quote. m4 sets v22 and v23, which the YES button at
                // label 40 then uses.
                if (v21.value.eq(0, c9, 0).toInt(0) != 0) {
                    ProgramCommand.gosub(context, 34);
                    break sellConfirm;
                }
                ProgramCommand.await(context, c44, 0);
                v7.value.assignAdd(0, c45, 0);
                break emptySlot;
                }
                if (v24.value.eq(0, c9, 0).toInt(0) != 0) {
                    ProgramCommand.gosub(context, 37);
                    break sellConfirm;
                }
                ProgramCommand.await(context, c44, 0);
                v7.assign(0, c50, 0);
                break emptySlot;
                }
                if (v25.value.eq(0, c9, 0).toInt(0) == 0) {
                    ProgramCommand.await(context, c44, 0);
                    v7.assign(0, c52, 0);
                    break emptySlot;
                }
                ProgramCommand.gosub(context, 38);
                }
                m8();
                }
                while (true) {
                    ProgramCommand.stop(context);
                }
                }
                m7();
                }
                while (true) {
                    ProgramCommand.stop(context);
                }
                }
                m3();
                }
                while (true) {
                    ProgramCommand.stop(context);
                }
                }
                while (true) {
                    ProgramCommand.stop(context);
                }
                }
                // Shown when the name matched c2: it shows c22 and a NEXT button back to name
                // entry at label 7.
                GuiCommand.cls(context, c0.toInt(0));
                ProgramCommand.gosub(context, 2);
                ProgramCommand.gosub(context, 9);
                v7.assign(0, c22, 0);
                ProgramCommand.gosub(context, 14);
                ProgramCommand.gosub(context, 6);
                GuiCommand.pos(context, c0, 0, c0, 0);
                GuiCommand.button(context, null, c23.toString(0), 7);
                }
                while (true) {
                    ProgramCommand.stop(context);
                }
                }
                m2();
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
                    if (wholesaleNext != 0) {
                        v53.value.assignAdd(0, c9, 0);
                        wholesaleNext = 0;
                        continue;
                    }
                    // v53 runs from 2 to 1004; index 1 holds the 100.0 set in m15. So v33[2] = 140
                    // and v33[3] = 196, and v33[1004] is about 100 × 1.4^1003, near 4e148. Prices
                    // therefore pass c160 (1E07) far below the top rank, where label 107 takes its
                    // exponent branch.
                    int index = v53.toInt(0);
                    int step = c9.toInt(0);
                    int end = c74.toInt(0);
                    // c9 is 1, so only the first test applies, and the loop ends once v53 reaches
                    // c74 (1005).
                    if (step > 0 ? index >= end : index <= end) {
                        break;
                    }
                    v33.assign(v53.toInt(0), v33.value.mul(v53.value.sub(0, c9, 0).toInt(0), c75, 0), 0);
                    wholesaleNext = 1;
                }
                }
                // v47 is a second array of 1010 doubles (type 3), sized like v33 so every
                // wholesale index has a retail entry.
                ProgramCommand.dimtype(context, v47, 0, c31.toInt(0), c72.toInt(0), c0.toInt(0), c0.toInt(0),
                        c0.toInt(0));
                v53.assign(0, c9, 0);
                retailNext = 0;
                }
                // Retail prices: 1.1 times the wholesale price
                while (true) {
                    if (retailNext != 0) {
                        v53.value.assignAdd(0, c9, 0);
                        retailNext = 0;
                        continue;
                    }
                    // v53 runs from 1 to 1004, giving v47[1] = 110 and v47[2] = 154.
                    int index = v53.toInt(0);
                    int step = c9.toInt(0);
                    int end = c74.toInt(0);
                    if (step > 0 ? index >= end : index <= end) {
                        break;
                    }
                    v47.assign(v53.toInt(0), v33.value.mul(v53.value.toInt(0), c76, 0), 0);
                    retailNext = 1;
                }
                // Names are built after the prices. m18 joins v54 and v56, so m16 must run first.
                m16();
                m18();
                return null;
            } catch (GotoException gotoException) {
                label = gotoException.label;
            }
        }
    }

    /**
     * Title sequence. It reads the mesbox ID through labels 0 and 1, then runs label 3 to reset
     * the game and build every price and name table. After that it shows the title text for 2
     * seconds and a START button leading to label 7.
     */
    private void m0() {
        v0.assign(0, c0, 0);
        GuiCommand.color(context, c0.toInt(0), c3.toInt(0), c0.toInt(0));
        GuiCommand.boxf(context, c0.toInt(0), c0.toInt(0), c4, 0, c4, 0);
        ProgramCommand.gosub(context, 0);
        ProgramCommand.gosub(context, 1);
        GuiCommand.cls(context, c0.toInt(0));
        ProgramCommand.gosub(context, 2);
        GuiCommand.pos(context, c5, 0, c6, 0);
        GuiCommand.mesbox(context, v1, 0, c7, 0, c8, 0, c9, 0);
        // Label 3 must finish before any shop screen, because m14, m19 and m28 read v33, v47 and
        // v36.
        ProgramCommand.gosub(context, 3);
        v2.assign(0, c2, 0);
        v3.assign(0, c2, 0);
        ProgramCommand.gosub(context, 5);
        ProgramCommand.await(context, c10, 0);
        GuiCommand.cls(context, c0.toInt(0));
        ProgramCommand.gosub(context, 2);
        GuiCommand.pos(context, c5, 0, c6, 0);
        GuiCommand.mesbox(context, v1, 0, c7, 0, c8, 0, c9, 0);
        v2.assign(0, c11, 0);
        v2.value.assignAdd(0, c12, 0);
        v2.value.assignAdd(0, c13, 0);
        v2.value.assignAdd(0, c14, 0);
        v2.value.assignAdd(0, c15, 0);
        v3.assign(0, v2.value, 0);
        ProgramCommand.gosub(context, 5);
        ProgramCommand.await(context, c16, 0);
        ProgramCommand.gosub(context, 6);
        GuiCommand.pos(context, c0, 0, c0, 0);
        GuiCommand.button(context, null, c17.toString(0), 7);
    }

    /**
     * Name entry. v4 takes at most c20 (8) characters, and OK goes to label 10.
     */
    private void m1() {
        GuiCommand.cls(context, c0.toInt(0));
        ProgramCommand.gosub(context, 2);
        ProgramCommand.gosub(context, 9);
        v3.assign(0, c18, 0);
        ProgramCommand.gosub(context, 5);
        ProgramCommand.gosub(context, 6);
        GuiCommand.pos(context, c0, 0, c0, 0);
        v4.assign(0, c2, 0);
        GuiCommand.input(context, v4, 0, c5, 0, c19, 0, c20.toInt(0));
        v5.assign(0, context.stat, 0);
        GuiCommand.button(context, null, c21.toString(0), 10);
    }

    /**
     * Status screen. It shows the name, turn v12, money cut to its integer part, and each slot's
     * name with its retail price cut to three digits. The c35 button leads to rank entry (label
     * 19) and the c36 button to the sell menu (label 20).
     */
    private void m2() {
        GuiCommand.cls(context, c0.toInt(0));
        ProgramCommand.gosub(context, 2);
        ProgramCommand.gosub(context, 9);
        v8.assign(0, v3.value, 0);
        v9.assign(0, c2, 0);
        v10.assign(0, c24, 0);
        ProgramCommand.await(context, c10, 0);
        v11.assign(0, c2.add(0, v6.value, 0).add(0, c25, 0), 0);
        v11.value.assignAdd(0, c2.add(0, v12.value, 0).add(0, c26, 0), 0);
        p4 = Scalar.fromValue(v13.value.toDouble(0));
        v11.value.assignAdd(0, c2.add(0, ProgramCommand.call(context, 104), 0).add(0, c27, 0), 0);
        v11.value.assignAdd(0, c28.add(0, v14.value, 0).add(0, c29, 0), 0);
        p7 = Scalar.fromValue(v15.value.toDouble(0));
        p8 = Scalar.fromValue(c31.toInt(0));
        v11.value.assignAdd(0, c30.add(0, ProgramCommand.call(context, 107), 0).add(0, c32, 0), 0);
        v11.value.assignAdd(0, c33.add(0, v16.value, 0).add(0, c29, 0), 0);
        p7 = Scalar.fromValue(v17.value.toDouble(0));
        p8 = Scalar.fromValue(c31.toInt(0));
        v11.value.assignAdd(0, c30.add(0, ProgramCommand.call(context, 107), 0).add(0, c32, 0), 0);
        v11.value.assignAdd(0, c34.add(0, v18.value, 0).add(0, c29, 0), 0);
        p7 = Scalar.fromValue(v19.value.toDouble(0));
        p8 = Scalar.fromValue(c31.toInt(0));
        v11.value.assignAdd(0, c30.add(0, ProgramCommand.call(context, 107), 0).add(0, c27, 0), 0);
        v7.assign(0, v11.value, 0);
        ProgramCommand.gosub(context, 17);
        ProgramCommand.await(context, c10, 0);
        ProgramCommand.gosub(context, 6);
        GuiCommand.pos(context, c0, 0, c0, 0);
        GuiCommand.button(context, null, c35.toString(0), 19);
        GuiCommand.button(context, null, c36.toString(0), 20);
    }

    /**
     * Sell menu. It shows the status block, then resets v7 to c2 so the slot checks build their
     * message from scratch. Buttons go to labels 23–25 for slots A–C and to 13 to return to
     * status.
     */
    private void m3() {
        GuiCommand.cls(context, c0.toInt(0));
        ProgramCommand.gosub(context, 2);
        ProgramCommand.gosub(context, 9);
        v11.assign(0, c37.add(0, v6.value, 0).add(0, c38, 0), 0);
        p4 = Scalar.fromValue(v13.value.toDouble(0));
        v11.value.assignAdd(0, c2.add(0, ProgramCommand.call(context, 104), 0).add(0, c27, 0), 0);
        v11.value.assignAdd(0, c28.add(0, v14.value, 0).add(0, c29, 0), 0);
        p7 = Scalar.fromValue(v15.value.toDouble(0));
        p8 = Scalar.fromValue(c31.toInt(0));
        v11.value.assignAdd(0, c30.add(0, ProgramCommand.call(context, 107), 0).add(0, c32, 0), 0);
        v11.value.assignAdd(0, c33.add(0, v16.value, 0).add(0, c29, 0), 0);
        p7 = Scalar.fromValue(v17.value.toDouble(0));
        p8 = Scalar.fromValue(c31.toInt(0));
        v11.value.assignAdd(0, c30.add(0, ProgramCommand.call(context, 107), 0).add(0, c32, 0), 0);
        v11.value.assignAdd(0, c34.add(0, v18.value, 0).add(0, c29, 0), 0);
        p7 = Scalar.fromValue(v19.value.toDouble(0));
        p8 = Scalar.fromValue(c31.toInt(0));
        v11.value.assignAdd(0, c30.add(0, ProgramCommand.call(context, 107), 0).add(0, c27, 0), 0);
        v7.assign(0, v11.value, 0);
        ProgramCommand.gosub(context, 14);
        v7.assign(0, c2, 0);
        ProgramCommand.gosub(context, 6);
        GuiCommand.pos(context, c0, 0, c0, 0);
        GuiCommand.button(context, null, c39.toString(0), 23);
        GuiCommand.button(context, null, c40.toString(0), 24);
        GuiCommand.button(context, null, c41.toString(0), 25);
        GuiCommand.button(context, null, c42.toString(0), 13);
    }

    /**
     * Quotes a sale price for slot A. v22 = 0.9 + 0.2 × the random fraction, about 0.9 to 1.1, and
     * v23 = v15 × v22. v23 must survive until the YES button at label 40, which credits it.
     */
    private void m4() {
        ProgramCommand.await(context, c44, 0);
        p3 = Scalar.fromValue(c46.toDouble(0));
        v22.assign(0, ProgramCommand.call(context, 103), 0);
        v22.value.assignAdd(0, c47, 0);
        v23.assign(0, v15.value.mul(0, v22.value, 0), 0);
        p7 = Scalar.fromValue(v23.value.toDouble(0));
        p8 = Scalar.fromValue(c31.toInt(0));
        v7.value.assignAdd(0, c48.add(0, ProgramCommand.call(context, 107), 0).add(0, c49, 0), 0);
    }

    /**
     * Same quote as m4, for slot B. The message replaces v7 instead of adding to it.
     */
    private void m5() {
        ProgramCommand.await(context, c44, 0);
        p3 = Scalar.fromValue(c46.toDouble(0));
        v22.assign(0, ProgramCommand.call(context, 103), 0);
        v22.value.assignAdd(0, c47, 0);
        v23.assign(0, v17.value.mul(0, v22.value, 0), 0);
        p7 = Scalar.fromValue(v23.value.toDouble(0));
        p8 = Scalar.fromValue(c31.toInt(0));
        v7.assign(0, c51.add(0, ProgramCommand.call(context, 107), 0).add(0, c49, 0), 0);
    }

    /**
     * Same quote as m4, for slot C.
     */
    private void m6() {
        ProgramCommand.await(context, c44, 0);
        p3 = Scalar.fromValue(c46.toDouble(0));
        v22.assign(0, ProgramCommand.call(context, 103), 0);
        v22.value.assignAdd(0, c47, 0);
        v23.assign(0, v19.value.mul(0, v22.value, 0), 0);
        p7 = Scalar.fromValue(v23.value.toDouble(0));
        p8 = Scalar.fromValue(c31.toInt(0));
        v7.assign(0, c53.add(0, ProgramCommand.call(context, 107), 0).add(0, c49, 0), 0);
    }

    private void m7() {
        GuiCommand.cls(context, c0.toInt(0));
        ProgramCommand.gosub(context, 2);
        GuiCommand.pos(context, c5, 0, c6, 0);
        GuiCommand.mesbox(context, v1, 0, c7, 0, c8, 0, c9, 0);
        ProgramCommand.gosub(context, 14);
        ProgramCommand.gosub(context, 6);
        GuiCommand.pos(context, c0, 0, c0, 0);
        GuiCommand.button(context, null, c23.toString(0), 20);
    }

    /**
     * YES sells through label 40; NO returns to the sell menu.
     */
    private void m8() {
        GuiCommand.cls(context, c0.toInt(0));
        ProgramCommand.gosub(context, 2);
        GuiCommand.pos(context, c5, 0, c6, 0);
        GuiCommand.mesbox(context, v1, 0, c7, 0, c8, 0, c9, 0);
        ProgramCommand.gosub(context, 14);
        ProgramCommand.gosub(context, 6);
        GuiCommand.pos(context, c0, 0, c0, 0);
        GuiCommand.button(context, null, c54.toString(0), 40);
        GuiCommand.button(context, null, c55.toString(0), 20);
    }

    /**
     * Sale message for slot B; label 45 then credits v23.
     */
    private void m9() {
        ProgramCommand.await(context, c44, 0);
        v12.value.inc(0);
        Operand message = c2.add(0, v12.value, 0).add(0, c58, 0);
        p7 = Scalar.fromValue(v23.value.toDouble(0));
        p8 = Scalar.fromValue(c31.toInt(0));
        v7.assign(0, message.add(0, ProgramCommand.call(context, 107), 0).add(0, c57, 0), 0);
        ProgramCommand.gosub(context, 45);
    }

    private void m10() {
        ProgramCommand.await(context, c44, 0);
        v12.value.inc(0);
        Operand message = c2.add(0, v12.value, 0).add(0, c59, 0);
        p7 = Scalar.fromValue(v23.value.toDouble(0));
        p8 = Scalar.fromValue(c31.toInt(0));
        v7.assign(0, message.add(0, ProgramCommand.call(context, 107), 0).add(0, c57, 0), 0);
        ProgramCommand.gosub(context, 46);
    }

    private void m11() {
        GuiCommand.cls(context, c0.toInt(0));
        ProgramCommand.gosub(context, 2);
        GuiCommand.pos(context, c5, 0, c6, 0);
        GuiCommand.mesbox(context, v1, 0, c7, 0, c8, 0, c9, 0);
        ProgramCommand.gosub(context, 14);
        ProgramCommand.gosub(context, 6);
        GuiCommand.pos(context, c0, 0, c0, 0);
        GuiCommand.button(context, null, c23.toString(0), 20);
    }

    /**
     * Rank entry. v29 keeps its last value. OK checks it at label 50, the second button reuses the
     * rank in v31, and the third returns to status.
     */
    private void m12() {
        GuiCommand.cls(context, c0.toInt(0));
        ProgramCommand.gosub(context, 2);
        ProgramCommand.gosub(context, 9);
        v7.assign(0, c60, 0);
        ProgramCommand.gosub(context, 14);
        ProgramCommand.gosub(context, 6);
        GuiCommand.pos(context, c0, 0, c0, 0);
        GuiCommand.input(context, v29, 0, c5, 0, c19, 0, 0);
        GuiCommand.button(context, null, c21.toString(0), 50);
        GuiCommand.button(context, null, c61.toString(0), 51);
        GuiCommand.button(context, null, c42.toString(0), 13);
    }

    /**
     * Shown when money is not above label 58's need. Ranks up to c63 (5) show the amount cut to
     * three digits; higher ranks show only c65.
     */
    private void m13() {
        GuiCommand.cls(context, c0.toInt(0));
        ProgramCommand.gosub(context, 2);
        ProgramCommand.gosub(context, 9);
        if (v30.value.le(0, c63, 0).toInt(0) != 0) {
            p0 = Scalar.fromValue(v30.value.toInt(0));
            p7 = Scalar.fromValue(ProgramCommand.call(context, 58).toDouble(0));
            p8 = Scalar.fromValue(c31.toInt(0));
            v7.assign(0, c64.add(0, ProgramCommand.call(context, 107), 0).add(0, c27, 0), 0);
        } else {
            v7.assign(0, c65, 0);
        }
        ProgramCommand.gosub(context, 14);
        ProgramCommand.gosub(context, 6);
        GuiCommand.pos(context, c0, 0, c0, 0);
        GuiCommand.button(context, null, c23.toString(0), 19);
    }

    /**
     * Copies the five items of rank v30 into fields, starting at label 59's index: names into v35
     * and v37–v40, wholesale prices into v41–v45, and retail prices into v46 and v48–v51. Rank 1
     * reads indices 1 to 5.
     */
    private void m14() {
        p1 = Scalar.fromValue(v30.value.toInt(0));
        v34.assign(0, ProgramCommand.call(context, 59), 0);
        v35.assign(0, v36.value, v34.value.toInt(0));
        v37.assign(0, v36.value, v34.value.add(0, c9, 0).toInt(0));
        v38.assign(0, v36.value, v34.value.add(0, c43, 0).toInt(0));
        v39.assign(0, v36.value, v34.value.add(0, c31, 0).toInt(0));
        v40.assign(0, v36.value, v34.value.add(0, c67, 0).toInt(0));
        v41.assign(0, v33.value, v34.value.toInt(0));
        v42.assign(0, v33.value, v34.value.add(0, c9, 0).toInt(0));
        v43.assign(0, v33.value, v34.value.add(0, c43, 0).toInt(0));
        v44.assign(0, v33.value, v34.value.add(0, c31, 0).toInt(0));
        v45.assign(0, v33.value, v34.value.add(0, c67, 0).toInt(0));
        v46.assign(0, v47.value, v34.value.toInt(0));
        v48.assign(0, v47.value, v34.value.add(0, c9, 0).toInt(0));
        v49.assign(0, v47.value, v34.value.add(0, c43, 0).toInt(0));
        v50.assign(0, v47.value, v34.value.add(0, c31, 0).toInt(0));
        v51.assign(0, v47.value, v34.value.add(0, c67, 0).toInt(0));
    }

    /**
     * Starts a new game: turn 1 in v12, 300.0 money in v13, three empty slots, and rank 1 in v30
     * and v31. Slot A uses v14 name, v21 flag, v26 index and v15 price; B uses v16, v24, v27 and
     * v17; C uses v18, v25, v28 and v19. v33 gets its first price at index 1, and v53 = 2 makes
     * the wholesale loop fill from index 2.
     */
    private void m15() {
        v12.assign(0, c9, 0);
        v6.assign(0, c70, 0);
        v13.assign(0, c71, 0);
        v20.assign(0, c0, 0);
        v14.assign(0, c2, 0);
        v21.assign(0, c0, 0);
        v26.assign(0, c0, 0);
        v15.assign(0, c1, 0);
        v16.assign(0, c2, 0);
        v24.assign(0, c0, 0);
        v27.assign(0, c0, 0);
        v17.assign(0, c1, 0);
        v18.assign(0, c2, 0);
        v25.assign(0, c0, 0);
        v28.assign(0, c0, 0);
        v19.assign(0, c1, 0);
        v52.assign(0, c0, 0);
        v30.assign(0, c9, 0);
        v31.assign(0, c9, 0);
        v35.assign(0, c2, 0);
        v37.assign(0, c2, 0);
        v38.assign(0, c2, 0);
        v39.assign(0, c2, 0);
        v40.assign(0, c2, 0);
        v41.assign(0, c1, 0);
        v42.assign(0, c1, 0);
        v43.assign(0, c1, 0);
        v44.assign(0, c1, 0);
        v45.assign(0, c1, 0);
        v46.assign(0, c1, 0);
        v48.assign(0, c1, 0);
        v49.assign(0, c1, 0);
        v50.assign(0, c1, 0);
        v51.assign(0, c1, 0);
        ProgramCommand.dimtype(context, v33, 0, c31.toInt(0), c72.toInt(0), c0.toInt(0), c0.toInt(0),
                c0.toInt(0));
        v33.assign(c9.toInt(0), c73, 0);
        v53.assign(0, c43, 0);
    }

    /**
     * Gives v54 a colour for each index by index mod 5: 1 c79, 2 c80, 3 c81, 4 c82, 0 c83. A
     * rank's items start at an index that is 1 mod 5, so its buttons A to E always run through the
     * five colours in that order. Label 70 then gives each of the 20 names five indices from v57:
     * 1–5, 6–10, and so on up to 96–100.
     */
    private void m16() {
        ProgramCommand.sdim(context, v54, 0, c77, 0, c78.toInt(0), 0, 0, 0);
        // cnt starts at c9 and runs to 1010, so index 0 is left unset.
        if (context.startLoop(c72.toInt(0), c9.toInt(0))) {
            do {
                v55.assign(0, context.cnt, 0);
                v55.value.assignMod(0, c63, 0);
                if (v55.value.eq(0, c9, 0).toInt(0) != 0) {
                    v54.assign(context.cnt.toInt(0), c79, 0);
                }
                if (v55.value.eq(0, c43, 0).toInt(0) != 0) {
                    v54.assign(context.cnt.toInt(0), c80, 0);
                }
                if (v55.value.eq(0, c31, 0).toInt(0) != 0) {
                    v54.assign(context.cnt.toInt(0), c81, 0);
                }
                if (v55.value.eq(0, c67, 0).toInt(0) != 0) {
                    v54.assign(context.cnt.toInt(0), c82, 0);
                }
                if (v55.value.eq(0, c0, 0).toInt(0) != 0) {
                    v54.assign(context.cnt.toInt(0), c83, 0);
                }
            } while (context.nextLoop());
        }
        ProgramCommand.sdim(context, v56, 0, c77, 0, c78.toInt(0), 0, 0, 0);
        v57.assign(0, c9, 0);
        v58.assign(0, c84, 0);
        ProgramCommand.gosub(context, 70);
        v57.assign(0, c85, 0);
        v58.assign(0, c86, 0);
        ProgramCommand.gosub(context, 70);
        v57.assign(0, c87, 0);
        v58.assign(0, c88, 0);
        ProgramCommand.gosub(context, 70);
        v57.assign(0, c89, 0);
        v58.assign(0, c90, 0);
        ProgramCommand.gosub(context, 70);
        v57.assign(0, c91, 0);
        v58.assign(0, c92, 0);
        ProgramCommand.gosub(context, 70);
        v57.assign(0, c93, 0);
        v58.assign(0, c94, 0);
        ProgramCommand.gosub(context, 70);
        v57.assign(0, c95, 0);
        v58.assign(0, c96, 0);
        ProgramCommand.gosub(context, 70);
        v57.assign(0, c97, 0);
        v58.assign(0, c98, 0);
        ProgramCommand.gosub(context, 70);
        v57.assign(0, c99, 0);
        v58.assign(0, c100, 0);
        ProgramCommand.gosub(context, 70);
        v57.assign(0, c101, 0);
        v58.assign(0, c102, 0);
        ProgramCommand.gosub(context, 70);
        v57.assign(0, c103, 0);
        v58.assign(0, c104, 0);
        ProgramCommand.gosub(context, 70);
        v57.assign(0, c105, 0);
        v58.assign(0, c106, 0);
        ProgramCommand.gosub(context, 70);
        v57.assign(0, c107, 0);
        v58.assign(0, c108, 0);
        ProgramCommand.gosub(context, 70);
        v57.assign(0, c109, 0);
        v58.assign(0, c110, 0);
        ProgramCommand.gosub(context, 70);
        v57.assign(0, c111, 0);
        v58.assign(0, c112, 0);
        ProgramCommand.gosub(context, 70);
        v57.assign(0, c113, 0);
        v58.assign(0, c114, 0);
        ProgramCommand.gosub(context, 70);
        v57.assign(0, c115, 0);
        v58.assign(0, c116, 0);
        ProgramCommand.gosub(context, 70);
        v57.assign(0, c117, 0);
        v58.assign(0, c118, 0);
        ProgramCommand.gosub(context, 70);
        v57.assign(0, c119, 0);
        v58.assign(0, c120, 0);
        ProgramCommand.gosub(context, 70);
        v57.assign(0, c121, 0);
        v58.assign(0, c122, 0);
        ProgramCommand.gosub(context, 70);
        // Repeat the first 100 monster names for the higher ranks
        if (context.startLoop(c44.toInt(0), c9.toInt(0))) {
            do {
                // For cnt 1 to 100, entry k × 100 + cnt copies entry cnt for k = 1 to 9. This
                // fills indices 101 to 1000, and 1000 is the last item of rank 200.
                v56.assign(c44.add(0, context.cnt, 0).toInt(0), v56.value, context.cnt.toInt(0));
                v56.assign(c123.add(0, context.cnt, 0).toInt(0), v56.value, context.cnt.toInt(0));
                v56.assign(c24.add(0, context.cnt, 0).toInt(0), v56.value, context.cnt.toInt(0));
                v56.assign(c124.add(0, context.cnt, 0).toInt(0), v56.value, context.cnt.toInt(0));
                v56.assign(c125.add(0, context.cnt, 0).toInt(0), v56.value, context.cnt.toInt(0));
                v56.assign(c126.add(0, context.cnt, 0).toInt(0), v56.value, context.cnt.toInt(0));
                v56.assign(c4.add(0, context.cnt, 0).toInt(0), v56.value, context.cnt.toInt(0));
                v56.assign(c127.add(0, context.cnt, 0).toInt(0), v56.value, context.cnt.toInt(0));
                v56.assign(c128.add(0, context.cnt, 0).toInt(0), v56.value, context.cnt.toInt(0));
            } while (context.nextLoop());
        }
    }

    /**
     * Writes v58 into five entries of v56 from index v57. v57 and v58 must be set before the gosub
     * to label 70.
     */
    private void m17() {
        v56.assign(v57.toInt(0), v58.value, 0);
        v56.assign(v57.value.add(0, c9, 0).toInt(0), v58.value, 0);
        v56.assign(v57.value.add(0, c43, 0).toInt(0), v58.value, 0);
        v56.assign(v57.value.add(0, c31, 0).toInt(0), v58.value, 0);
        v56.assign(v57.value.add(0, c67, 0).toInt(0), v58.value, 0);
    }

    /**
     * Builds the item names: v59[i] = c129 + i for i from 0 to 1009, then v36[i] = v54[i] + v56[i]
     * + v59[i] for i from 0 to 1004. Index 6 gives ブルー + バット + LV6.
     */
    private void m18() {
        ProgramCommand.sdim(context, v59, 0, c77, 0, c78.toInt(0), 0, 0, 0);
        if (context.startLoop(c72.toInt(0), 0)) {
            do {
                v59.assign(context.cnt.toInt(0), c129.add(0, context.cnt, 0), 0);
            } while (context.nextLoop());
        }
        ProgramCommand.sdim(context, v36, 0, c130, 0, c131.toInt(0), 0, 0, 0);
        if (context.startLoop(c74.toInt(0), 0)) {
            do {
                v36.assign(context.cnt.toInt(0),
                        v54.value.add(context.cnt.toInt(0), v56.value, context.cnt.toInt(0))
                        .add(0, v59.value, context.cnt.toInt(0)), 0);
            } while (context.nextLoop());
        }
        // v29 starts at 1, the value the rank input first shows.
        v29.assign(0, c9, 0);
        v60.assign(0, c73, 0);
        v61.assign(0, c132, 0);
        v62.assign(0, c73, 0);
        v63.assign(0, c133, 0);
        v64.assign(0, c73, 0);
    }

    /**
     * Shop screen for rank v30. It lists five items through label 75, sets the button base v65
     * from label 60, and offers buttons to labels 76–80 and back to status.
     */
    private void m19() {
        GuiCommand.cls(context, c0.toInt(0));
        ProgramCommand.gosub(context, 2);
        ProgramCommand.gosub(context, 9);
        v7.assign(0, c134.add(0, v6.value, 0).add(0, c135, 0), 0);
        ProgramCommand.gosub(context, 14);
        ProgramCommand.gosub(context, 75);
        ProgramCommand.gosub(context, 6);
        GuiCommand.pos(context, c0, 0, c0, 0);
        p2 = Scalar.fromValue(v30.value.toInt(0));
        v65.assign(0, ProgramCommand.call(context, 60), 0);
        v66.assign(0, c9, 0);
        GuiCommand.button(context, null, c136.toString(0), 76);
        GuiCommand.button(context, null, c137.toString(0), 77);
        GuiCommand.button(context, null, c138.toString(0), 78);
        GuiCommand.button(context, null, c139.toString(0), 79);
        GuiCommand.button(context, null, c140.toString(0), 80);
        GuiCommand.button(context, null, c42.toString(0), 13);
    }

    /**
     * Quotes the buy price for item v65: its wholesale price v33[v65] times about 0.9 to 1.1. The
     * raw price is kept in v67 and the three-digit text in v69, which label 83 charges.
     */
    private void m20() {
        GuiCommand.cls(context, c0.toInt(0));
        ProgramCommand.gosub(context, 2);
        ProgramCommand.gosub(context, 9);
        ProgramCommand.await(context, c44, 0);
        p3 = Scalar.fromValue(c46.toDouble(0));
        v22.assign(0, ProgramCommand.call(context, 103).add(0, c47, 0), 0);
        v67.assign(0, v33.value.mul(v65.value.toInt(0), v22.value, 0), 0);
        v68.assign(0, c31, 0);
        p7 = Scalar.fromValue(v67.value.toDouble(0));
        p8 = Scalar.fromValue(v68.value.toInt(0));
        v69.assign(0, ProgramCommand.call(context, 107), 0);
        v7.assign(0, c2.add(0, v69.value, 0).add(0, c141, 0), 0);
        ProgramCommand.gosub(context, 14);
        ProgramCommand.gosub(context, 6);
        GuiCommand.pos(context, c0, 0, c0, 0);
        GuiCommand.button(context, null, c54.toString(0), 83);
        GuiCommand.button(context, null, c55.toString(0), 61);
    }

    /**
     * Shown when money is below the price; NEXT returns to the shop through label 61.
     */
    private void m21() {
        GuiCommand.cls(context, c0.toInt(0));
        ProgramCommand.gosub(context, 2);
        ProgramCommand.gosub(context, 9);
        ProgramCommand.await(context, c44, 0);
        v7.assign(0, c142, 0);
        ProgramCommand.gosub(context, 14);
        ProgramCommand.gosub(context, 6);
        GuiCommand.pos(context, c0, 0, c0, 0);
        GuiCommand.button(context, null, c23.toString(0), 61);
    }

    /**
     * Fills slot A with item v65: name from v36, flag 1, the index in v26, and the retail price
     * v47[v65] as its value, which later sale quotes scale. v12 counts the turn and v52 counts
     * purchases.
     */
    private void m22() {
        v12.value.inc(0);
        v14.assign(0, v36.value, v65.value.toInt(0));
        v21.assign(0, c9, 0);
        v26.assign(0, v65.value, 0);
        v15.assign(0, v47.value, v65.value.toInt(0));
        v52.value.inc(0);
    }

    /**
     * Same as m22, for slot B.
     */
    private void m23() {
        v12.value.inc(0);
        v16.assign(0, v36.value, v65.value.toInt(0));
        v24.assign(0, c9, 0);
        v27.assign(0, v65.value, 0);
        v17.assign(0, v47.value, v65.value.toInt(0));
        v52.value.inc(0);
    }

    /**
     * Same as m22, for slot C.
     */
    private void m24() {
        v12.value.inc(0);
        v18.assign(0, v36.value, v65.value.toInt(0));
        v25.assign(0, c9, 0);
        v28.assign(0, v65.value, 0);
        v19.assign(0, v47.value, v65.value.toInt(0));
        v52.value.inc(0);
    }

    /**
     * Purchase message with the turn, the name and the item v36[v65], followed by the updated
     * status block.
     */
    private void m25() {
        GuiCommand.cls(context, c0.toInt(0));
        ProgramCommand.gosub(context, 2);
        ProgramCommand.gosub(context, 9);
        v11.assign(0,
                c2.add(0, v12.value, 0).add(0, c143, 0).add(0, v6.value, 0).add(0, c144, 0)
                .add(0, v36.value, v65.value.toInt(0)).add(0, c145, 0), 0);
        p4 = Scalar.fromValue(v13.value.toDouble(0));
        v11.value.assignAdd(0, c2.add(0, ProgramCommand.call(context, 104), 0).add(0, c32, 0), 0);
        v11.value.assignAdd(0, c28.add(0, v14.value, 0).add(0, c29, 0), 0);
        p7 = Scalar.fromValue(v15.value.toDouble(0));
        p8 = Scalar.fromValue(c31.toInt(0));
        v11.value.assignAdd(0, c30.add(0, ProgramCommand.call(context, 107), 0).add(0, c32, 0), 0);
        v11.value.assignAdd(0, c33.add(0, v16.value, 0).add(0, c29, 0), 0);
        p7 = Scalar.fromValue(v17.value.toDouble(0));
        p8 = Scalar.fromValue(c31.toInt(0));
        v11.value.assignAdd(0, c30.add(0, ProgramCommand.call(context, 107), 0).add(0, c32, 0), 0);
        v11.value.assignAdd(0, c34.add(0, v18.value, 0).add(0, c29, 0), 0);
        p7 = Scalar.fromValue(v19.value.toDouble(0));
        p8 = Scalar.fromValue(c31.toInt(0));
        v11.value.assignAdd(0, c30.add(0, ProgramCommand.call(context, 107), 0).add(0, c27, 0), 0);
        v7.assign(0, v11.value, 0);
        ProgramCommand.gosub(context, 14);
        ProgramCommand.gosub(context, 6);
        GuiCommand.pos(context, c0, 0, c0, 0);
        GuiCommand.button(context, null, c23.toString(0), 61);
    }

    /**
     * Shown when all three slots are filled; NEXT returns to the shop.
     */
    private void m26() {
        GuiCommand.cls(context, c0.toInt(0));
        ProgramCommand.gosub(context, 2);
        GuiCommand.pos(context, c5, 0, c6, 0);
        GuiCommand.mesbox(context, v1, 0, c7, 0, c8, 0, c9, 0);
        v7.assign(0, c146, 0);
        ProgramCommand.gosub(context, 14);
        ProgramCommand.gosub(context, 6);
        GuiCommand.pos(context, c0, 0, c0, 0);
        GuiCommand.button(context, null, c23.toString(0), 61);
    }

    /**
     * Price list for the current rank: money, then each item's name and wholesale price cut to v68
     * (3) digits. The text is left in v7 for label 14.
     */
    private void m27() {
        v68.assign(0, c31, 0);
        p4 = Scalar.fromValue(v13.value.toDouble(0));
        v11.assign(0, c2.add(0, ProgramCommand.call(context, 104), 0).add(0, c32, 0), 0);
        p7 = Scalar.fromValue(v41.value.toDouble(0));
        p8 = Scalar.fromValue(v68.value.toInt(0));
        v70.assign(0, ProgramCommand.call(context, 107), 0);
        v11.value.assignAdd(0,
                c147.add(0, v35.value, 0).add(0, c148, 0).add(0, v70.value, 0).add(0, c32, 0), 0);
        p7 = Scalar.fromValue(v42.value.toDouble(0));
        p8 = Scalar.fromValue(v68.value.toInt(0));
        v70.assign(0, ProgramCommand.call(context, 107), 0);
        v11.value.assignAdd(0,
                c149.add(0, v37.value, 0).add(0, c148, 0).add(0, v70.value, 0).add(0, c32, 0), 0);
        p7 = Scalar.fromValue(v43.value.toDouble(0));
        p8 = Scalar.fromValue(v68.value.toInt(0));
        v70.assign(0, ProgramCommand.call(context, 107), 0);
        v11.value.assignAdd(0,
                c150.add(0, v38.value, 0).add(0, c148, 0).add(0, v70.value, 0).add(0, c32, 0), 0);
        p7 = Scalar.fromValue(v44.value.toDouble(0));
        p8 = Scalar.fromValue(v68.value.toInt(0));
        v70.assign(0, ProgramCommand.call(context, 107), 0);
        v11.value.assignAdd(0,
                c151.add(0, v39.value, 0).add(0, c148, 0).add(0, v70.value, 0).add(0, c32, 0), 0);
        p7 = Scalar.fromValue(v45.value.toDouble(0));
        p8 = Scalar.fromValue(v68.value.toInt(0));
        v70.assign(0, ProgramCommand.call(context, 107), 0);
        v11.value.assignAdd(0,
                c152.add(0, v40.value, 0).add(0, c148, 0).add(0, v70.value, 0).add(0, c27, 0), 0);
        v7.assign(0, v11.value, 0);
        ProgramCommand.gosub(context, 14);
    }

    /**
     * Same list as m27 with each item's retail price added.
     */
    private void m28() {
        v68.assign(0, c31, 0);
        p4 = Scalar.fromValue(v13.value.toDouble(0));
        v11.assign(0, c2.add(0, ProgramCommand.call(context, 104), 0).add(0, c32, 0), 0);
        p7 = Scalar.fromValue(v41.value.toDouble(0));
        p8 = Scalar.fromValue(v68.value.toInt(0));
        v70.assign(0, ProgramCommand.call(context, 107), 0);
        v11.value.assignAdd(0,
                c147.add(0, v35.value, 0).add(0, c148, 0).add(0, v70.value, 0).add(0, c32, 0), 0);
        p7 = Scalar.fromValue(v46.value.toDouble(0));
        p8 = Scalar.fromValue(v68.value.toInt(0));
        v71.assign(0, ProgramCommand.call(context, 107), 0);
        v11.value.assignAdd(0, c30.add(0, v71.value, 0).add(0, c32, 0), 0);
        p7 = Scalar.fromValue(v42.value.toDouble(0));
        p8 = Scalar.fromValue(v68.value.toInt(0));
        v70.assign(0, ProgramCommand.call(context, 107), 0);
        v11.value.assignAdd(0,
                c149.add(0, v37.value, 0).add(0, c148, 0).add(0, v70.value, 0).add(0, c32, 0), 0);
        p7 = Scalar.fromValue(v48.value.toDouble(0));
        p8 = Scalar.fromValue(v68.value.toInt(0));
        v71.assign(0, ProgramCommand.call(context, 107), 0);
        v11.value.assignAdd(0, c30.add(0, v71.value, 0).add(0, c32, 0), 0);
        p7 = Scalar.fromValue(v43.value.toDouble(0));
        p8 = Scalar.fromValue(v68.value.toInt(0));
        v70.assign(0, ProgramCommand.call(context, 107), 0);
        v11.value.assignAdd(0,
                c150.add(0, v38.value, 0).add(0, c148, 0).add(0, v70.value, 0).add(0, c32, 0), 0);
        p7 = Scalar.fromValue(v49.value.toDouble(0));
        p8 = Scalar.fromValue(v68.value.toInt(0));
        v71.assign(0, ProgramCommand.call(context, 107), 0);
        v11.value.assignAdd(0, c30.add(0, v71.value, 0).add(0, c32, 0), 0);
        p7 = Scalar.fromValue(v44.value.toDouble(0));
        p8 = Scalar.fromValue(v68.value.toInt(0));
        v70.assign(0, ProgramCommand.call(context, 107), 0);
        v11.value.assignAdd(0,
                c151.add(0, v39.value, 0).add(0, c148, 0).add(0, v70.value, 0).add(0, c32, 0), 0);
        p7 = Scalar.fromValue(v50.value.toDouble(0));
        p8 = Scalar.fromValue(v68.value.toInt(0));
        v71.assign(0, ProgramCommand.call(context, 107), 0);
        v11.value.assignAdd(0, c30.add(0, v71.value, 0).add(0, c32, 0), 0);
        p7 = Scalar.fromValue(v45.value.toDouble(0));
        p8 = Scalar.fromValue(v68.value.toInt(0));
        v70.assign(0, ProgramCommand.call(context, 107), 0);
        v11.value.assignAdd(0,
                c152.add(0, v40.value, 0).add(0, c148, 0).add(0, v70.value, 0).add(0, c32, 0), 0);
        p7 = Scalar.fromValue(v51.value.toDouble(0));
        p8 = Scalar.fromValue(v68.value.toInt(0));
        v71.assign(0, ProgramCommand.call(context, 107), 0);
        v11.value.assignAdd(0, c30.add(0, v71.value, 0).add(0, c27, 0), 0);
        v7.assign(0, v11.value, 0);
        ProgramCommand.gosub(context, 14);
    }

    /**
     * Draws the background, then the picture, with a mirrored copy of it drawn over the first.
     */
    private void m29() {
        GuiCommand.color(context, c0.toInt(0), c3.toInt(0), c0.toInt(0));
        GuiCommand.boxf(context, c0.toInt(0), c0.toInt(0), c4, 0, c4, 0);
        // The copy size of 1 × 480 matches the one-column copies below. In mode 2, black pixels
        // are not copied.
        GuiCommand.gmode(context, c43.toInt(0), c9.toInt(0), c153.toInt(0), 0);
        // Load the character picture into buffers once
        if (v0.value.eq(0, c0, 0).toInt(0) != 0) {
            GuiCommand.buffer(context, c9.toInt(0), c154, 0, c153, 0);
            GuiCommand.picload(context, c155.toString(0), 0);
            // Buffer 2 gets a 280-wide copy of buffer 1 from x = 30, which is the source for the
            // mirrored columns.
            GuiCommand.buffer(context, c43.toInt(0), c154, 0, c153, 0);
            GuiCommand.gcopy(context, c9.toInt(0), c156.toInt(0), c0.toInt(0), c157, 0, c153, 0);
            v0.assign(0, c9, 0);
        }
        GuiCommand.gsel(context, c0.toInt(0), 0);
        // redraw 0 holds screen updates until the redraw 1 below, so the column-by-column drawing
        // appears at once.
        GuiCommand.redraw(context, c0, 0, 0, 0, null, 0, null, 0);
        GuiCommand.pos(context, c0, 0, c0, 0);
        GuiCommand.gcopy(context, c9.toInt(0), c156.toInt(0), c0.toInt(0), c157, 0, c153, 0);
        // Draw the picture mirrored, one column at a time
        if (context.startLoop(c157.toInt(0), 0)) {
            do {
                GuiCommand.pos(context, context.cnt, 0, c0, 0);
                // Screen column cnt takes buffer 2 column 279 − cnt, so x 0 takes column 279 and x
                // 279 takes column 0, the first of the 280 copied there.
                GuiCommand.gcopy(context, c43.toInt(0), c157.sub(0, context.cnt, 0).sub(0, c9, 0).toInt(0),
                        c0.toInt(0), c9, 0, c153, 0);
            } while (context.nextLoop());
        }
        GuiCommand.redraw(context, c9, 0, 0, 0, null, 0, null, 0);
    }

    /**
     * Builds a number from six rnd(1000) draws r1 to r6, each shifted three decimal places. v74
     * ends as (1 + r1)·1e18 + r2·1e15 + … + r6·1e3. Label 102 divides this by 1e21, giving (1 +
     * r1)/1000 + r2/1e6 + …. The result runs from 0.001 when every draw is 0 to just over 1.0 when
     * every draw is 999.
     */
    private void m30() {
        // Starting at 1.0 rather than 0 adds 0.001 to every result.
        v74.assign(0, c158, 0);
        if (context.startLoop(c85.toInt(0), 0)) {
            do {
                v75.assign(0, Scalar.fromValue(BasicFunction.rnd(context, c10, 0)), 0);
                v74.value.assignAdd(0, Scalar.fromValue(v75.value.toDouble(0)), 0);
                v74.value.assignMul(0, c10, 0);
            } while (context.nextLoop());
        }
    }

    /**
     * Splits v79 into a sign in v80 (c161 or c2) and the digits in v82.
     */
    private void m31() {
        v80.assign(0, Scalar.fromValue(BasicFunction.strmid(context, v79.value.toByteString(0), c0.toInt(0),
                c9.toInt(0))), 0);
        v81.assign(0, Scalar.fromValue(BasicFunction.strlen(context, v79.value.toByteString(0))), 0);
        // Split off a leading minus sign
        if (v80.value.eq(0, c161, 0).toInt(0) != 0) {
            // A start index of −1 makes strmid count from the right end and take v81 − 1
            // characters, which is all but the sign. "-4567" gives "4567".
            v82.assign(0, Scalar.fromValue(BasicFunction.strmid(context, v79.value.toByteString(0),
                    c162.toInt(0), v81.value.sub(0, c9, 0).toInt(0))), 0);
        } else {
            v80.assign(0, c2, 0);
            v82.assign(0, v79.value, 0);
        }
    }

    /**
     * Keeps the first p10 characters of p9 in v85 and puts one c163 in v86 for each character
     * dropped, so the length stays the same. "456789" with p10 = 3 gives "456" and "000".
     */
    private void m32() {
        v83.assign(0, p9, 0);
        v84.assign(0, Scalar.fromValue(BasicFunction.strlen(context, v83.value.toByteString(0))), 0);
        v85.assign(0, Scalar.fromValue(BasicFunction.strmid(context, v83.value.toByteString(0), c0.toInt(0),
                p10.toInt(0))), 0);
        v86.assign(0, c2, 0);
        v84.value.assignSub(0, p10, 0);
        // A text shorter than p10 gives a negative count here. Clamping it to 0 makes the loop run
        // no times.
        if (v84.value.lt(0, c0, 0).toInt(0) != 0) {
            v84.assign(0, c0, 0);
        }
        if (context.startLoop(v84.toInt(0), 0)) {
            do {
                v86.value.assignAdd(0, c163, 0);
            } while (context.nextLoop());
        }
    }

    /**
     * Splits str(p11) at the first c164 into v92 (the text before it) and v93 (the text from the
     * marker on). v94 keeps p12 + 1 characters of v92, the extra one leaving room for the decimal
     * point. For a text such as 3.7123456E148 with p12 = 3, v94 is 3.71 and label 110 returns
     * 3.71E148. The split needs c164 in the text, since instr returns −1 when it is absent.
     */
    private void m33() {
        v87.assign(0, p11, 0);
        v88.assign(0, Scalar.fromValue(v87.value.toByteString(0)), 0);
        v89.assign(0, p12, 0);
        v90.assign(0, Scalar.fromValue(BasicFunction.strlen(context, v88.value.toByteString(0))), 0);
        v91.assign(0, Scalar.fromValue(BasicFunction.instr(context, v88.value.toByteString(0), c0.toInt(0),
                c164.toByteString(0))), 0);
        v92.assign(0, Scalar.fromValue(BasicFunction.strmid(context, v88.value.toByteString(0), c0.toInt(0),
                v91.value.toInt(0))), 0);
        v93.assign(0, Scalar.fromValue(BasicFunction.strmid(context, v88.value.toByteString(0),
                v91.value.toInt(0), v90.value.toInt(0))), 0);
        v94.assign(0, Scalar.fromValue(BasicFunction.strmid(context, v92.value.toByteString(0), c0.toInt(0),
                v89.value.add(0, c9, 0).toInt(0))), 0);
    }

    /**
     * Creates every variable empty and fixes the constants. Game state is set later by m15, not
     * here.
     */
    public start(Context context) {
        this.context = context;
        this.v0 = new Variable();
        this.v1 = new Variable();
        this.v2 = new Variable();
        this.v3 = new Variable();
        this.v4 = new Variable();
        this.v5 = new Variable();
        this.v6 = new Variable();
        this.v7 = new Variable();
        this.v8 = new Variable();
        this.v9 = new Variable();
        this.v10 = new Variable();
        this.v11 = new Variable();
        this.v12 = new Variable();
        this.v13 = new Variable();
        this.v14 = new Variable();
        this.v15 = new Variable();
        this.v16 = new Variable();
        this.v17 = new Variable();
        this.v18 = new Variable();
        this.v19 = new Variable();
        this.v20 = new Variable();
        this.v21 = new Variable();
        this.v22 = new Variable();
        this.v23 = new Variable();
        this.v24 = new Variable();
        this.v25 = new Variable();
        this.v26 = new Variable();
        this.v27 = new Variable();
        this.v28 = new Variable();
        this.v29 = new Variable();
        this.v30 = new Variable();
        this.v31 = new Variable();
        this.v32 = new Variable();
        this.v33 = new Variable();
        this.v34 = new Variable();
        this.v35 = new Variable();
        this.v36 = new Variable();
        this.v37 = new Variable();
        this.v38 = new Variable();
        this.v39 = new Variable();
        this.v40 = new Variable();
        this.v41 = new Variable();
        this.v42 = new Variable();
        this.v43 = new Variable();
        this.v44 = new Variable();
        this.v45 = new Variable();
        this.v46 = new Variable();
        this.v47 = new Variable();
        this.v48 = new Variable();
        this.v49 = new Variable();
        this.v50 = new Variable();
        this.v51 = new Variable();
        this.v52 = new Variable();
        this.v53 = new Variable();
        this.v54 = new Variable();
        this.v55 = new Variable();
        this.v56 = new Variable();
        this.v57 = new Variable();
        this.v58 = new Variable();
        this.v59 = new Variable();
        this.v60 = new Variable();
        this.v61 = new Variable();
        this.v62 = new Variable();
        this.v63 = new Variable();
        this.v64 = new Variable();
        this.v65 = new Variable();
        this.v66 = new Variable();
        this.v67 = new Variable();
        this.v68 = new Variable();
        this.v69 = new Variable();
        this.v70 = new Variable();
        this.v71 = new Variable();
        this.v72 = new Variable();
        this.v73 = new Variable();
        this.v74 = new Variable();
        this.v75 = new Variable();
        this.v76 = new Variable();
        this.v77 = new Variable();
        this.v78 = new Variable();
        this.v79 = new Variable();
        this.v80 = new Variable();
        this.v81 = new Variable();
        this.v82 = new Variable();
        this.v83 = new Variable();
        this.v84 = new Variable();
        this.v85 = new Variable();
        this.v86 = new Variable();
        this.v87 = new Variable();
        this.v88 = new Variable();
        this.v89 = new Variable();
        this.v90 = new Variable();
        this.v91 = new Variable();
        this.v92 = new Variable();
        this.v93 = new Variable();
        this.v94 = new Variable();
        this.c0 = Scalar.fromValue(0);
        this.c1 = Scalar.fromValue(0.0);
        this.c2 = Scalar.fromValue("");
        this.c3 = Scalar.fromValue(255);
        this.c4 = Scalar.fromValue(700);
        this.c5 = Scalar.fromValue(290);
        this.c6 = Scalar.fromValue(20);
        this.c7 = Scalar.fromValue(330);
        this.c8 = Scalar.fromValue(440);
        this.c9 = Scalar.fromValue(1);
        this.c10 = Scalar.fromValue(1000);
        this.c11 = Scalar.fromValue("presented by ");
        this.c12 = Scalar.fromValue("r.kestrel\r\n\r\n");
        this.c13 = Scalar.fromValue("Trade POINT\r\n\r\n");
        this.c14 = Scalar.fromValue("GAME START\r\n\r\n\r\n");
        this.c15 = Scalar.fromValue("このＧＡＭＥは\r\n「マンガ素材辞典βのキャラクターを使用しています」");
        this.c16 = Scalar.fromValue(2000);
        this.c17 = Scalar.fromValue("START");
        this.c18 = Scalar.fromValue("名前を入力して下さい");
        this.c19 = Scalar.fromValue(25);
        this.c20 = Scalar.fromValue(8);
        this.c21 = Scalar.fromValue("OK");
        this.c22 = Scalar.fromValue("名前の長さが0です\r\n");
        this.c23 = Scalar.fromValue("NEXT");
        this.c24 = Scalar.fromValue(300);
        this.c25 = Scalar.fromValue("\r\n\r\n");
        this.c26 = Scalar.fromValue(" turn \r\n");
        this.c27 = Scalar.fromValue(" G\r\n\r\n");
        this.c28 = Scalar.fromValue("所持アイテムＡ：");
        this.c29 = Scalar.fromValue("\r\n");
        this.c30 = Scalar.fromValue("希望小売価格：約 ");
        this.c31 = Scalar.fromValue(3);
        this.c32 = Scalar.fromValue(" G\r\n");
        this.c33 = Scalar.fromValue("所持アイテムＢ：");
        this.c34 = Scalar.fromValue("所持アイテムＣ：");
        this.c35 = Scalar.fromValue("問屋");
        this.c36 = Scalar.fromValue("フリマ");
        this.c37 = Scalar.fromValue("こんにちは ");
        this.c38 = Scalar.fromValue(" さん。今日は何を売りに来ましたか？\r\n");
        this.c39 = Scalar.fromValue("売る：Ａ");
        this.c40 = Scalar.fromValue("売る：Ｂ");
        this.c41 = Scalar.fromValue("売る：Ｃ");
        this.c42 = Scalar.fromValue("戻る");
        this.c43 = Scalar.fromValue(2);
        this.c44 = Scalar.fromValue(100);
        this.c45 = Scalar.fromValue("SLOT Ａ には何もないみたいです\r\n\r\n");
        this.c46 = Scalar.fromValue(0.2);
        this.c47 = Scalar.fromValue(0.9);
        this.c48 = Scalar.fromValue("Ａを約 ");
        this.c49 = Scalar.fromValue(" Gで売りますか？\r\n\r\n");
        this.c50 = Scalar.fromValue("SLOT Ｂ には何もないみたいです\r\n\r\n");
        this.c51 = Scalar.fromValue("Ｂを約 ");
        this.c52 = Scalar.fromValue("SLOT Ｃ には何もないみたいです\r\n\r\n");
        this.c53 = Scalar.fromValue("Ｃを約 ");
        this.c54 = Scalar.fromValue("YES");
        this.c55 = Scalar.fromValue("NO");
        this.c56 = Scalar.fromValue(" turn Ａを約 ");
        this.c57 = Scalar.fromValue(" Gで売りました\r\n\r\n");
        this.c58 = Scalar.fromValue(" turn Ｂを約 ");
        this.c59 = Scalar.fromValue(" turn Ｃを約 ");
        this.c60 = Scalar.fromValue("行きたい問屋のRANKを入力して下さい(1～200)\r\n\r\n");
        this.c61 = Scalar.fromValue("前に行った問屋");
        this.c62 = Scalar.fromValue(201);
        this.c63 = Scalar.fromValue(5);
        this.c64 = Scalar.fromValue("所持金が足りません\r\n必要な額 約 ");
        this.c65 = Scalar.fromValue("所持金が足りません\r\n\r\n");
        this.c66 = Scalar.fromValue(2.0);
        this.c67 = Scalar.fromValue(4);
        this.c68 = Scalar.fromValue("1～200 の範囲で入力して下さい\r\n\r\n");
        this.c69 = Scalar.fromValue("BACK");
        this.c70 = Scalar.fromValue("r.kestrel");
        this.c71 = Scalar.fromValue(300.0);
        this.c72 = Scalar.fromValue(1010);
        this.c73 = Scalar.fromValue(100.0);
        this.c74 = Scalar.fromValue(1005);
        this.c75 = Scalar.fromValue(1.4);
        this.c76 = Scalar.fromValue(1.1);
        this.c77 = Scalar.fromValue(32);
        this.c78 = Scalar.fromValue(1050);
        this.c79 = Scalar.fromValue("ブルー");
        this.c80 = Scalar.fromValue("グリーン");
        this.c81 = Scalar.fromValue("イエロー");
        this.c82 = Scalar.fromValue("レッド");
        this.c83 = Scalar.fromValue("パープル");
        this.c84 = Scalar.fromValue("スライム");
        this.c85 = Scalar.fromValue(6);
        this.c86 = Scalar.fromValue("バット");
        this.c87 = Scalar.fromValue(11);
        this.c88 = Scalar.fromValue("ゴブリン");
        this.c89 = Scalar.fromValue(16);
        this.c90 = Scalar.fromValue("キラービー");
        this.c91 = Scalar.fromValue(21);
        this.c92 = Scalar.fromValue("スケルトン");
        this.c93 = Scalar.fromValue(26);
        this.c94 = Scalar.fromValue("タランチュア");
        this.c95 = Scalar.fromValue(31);
        this.c96 = Scalar.fromValue("コボルト");
        this.c97 = Scalar.fromValue(36);
        this.c98 = Scalar.fromValue("魔法獣");
        this.c99 = Scalar.fromValue(41);
        this.c100 = Scalar.fromValue("エンジェル");
        this.c101 = Scalar.fromValue(46);
        this.c102 = Scalar.fromValue("ナイトメア");
        this.c103 = Scalar.fromValue(51);
        this.c104 = Scalar.fromValue("セラフィム");
        this.c105 = Scalar.fromValue(56);
        this.c106 = Scalar.fromValue("ユニコーン");
        this.c107 = Scalar.fromValue(61);
        this.c108 = Scalar.fromValue("ケンタウロス");
        this.c109 = Scalar.fromValue(66);
        this.c110 = Scalar.fromValue("ケルベロス");
        this.c111 = Scalar.fromValue(71);
        this.c112 = Scalar.fromValue("グリフォン");
        this.c113 = Scalar.fromValue(76);
        this.c114 = Scalar.fromValue("デビル");
        this.c115 = Scalar.fromValue(81);
        this.c116 = Scalar.fromValue("バンパイア");
        this.c117 = Scalar.fromValue(86);
        this.c118 = Scalar.fromValue("ワイバーン");
        this.c119 = Scalar.fromValue(91);
        this.c120 = Scalar.fromValue("ドラゴン");
        this.c121 = Scalar.fromValue(96);
        this.c122 = Scalar.fromValue("デーモン");
        this.c123 = Scalar.fromValue(200);
        this.c124 = Scalar.fromValue(400);
        this.c125 = Scalar.fromValue(500);
        this.c126 = Scalar.fromValue(600);
        this.c127 = Scalar.fromValue(800);
        this.c128 = Scalar.fromValue(900);
        this.c129 = Scalar.fromValue("LV");
        this.c130 = Scalar.fromValue(64);
        this.c131 = Scalar.fromValue(10);
        this.c132 = Scalar.fromValue(20.0);
        this.c133 = Scalar.fromValue(50.0);
        this.c134 = Scalar.fromValue("店主「こんにちは。");
        this.c135 = Scalar.fromValue("さん。何を買いますか？」\r\n\r\n");
        this.c136 = Scalar.fromValue("買う:Ａ");
        this.c137 = Scalar.fromValue("買う:Ｂ");
        this.c138 = Scalar.fromValue("買う:Ｃ");
        this.c139 = Scalar.fromValue("買う:Ｄ");
        this.c140 = Scalar.fromValue("買う:Ｅ");
        this.c141 = Scalar.fromValue(" G ですが購入しますか？\r\n\r\n");
        this.c142 = Scalar.fromValue("お金が足りません\r\n\r\n");
        this.c143 = Scalar.fromValue("turn ");
        this.c144 = Scalar.fromValue(" は ");
        this.c145 = Scalar.fromValue(" を購入した\r\n\r\n");
        this.c146 = Scalar.fromValue("これ以上持てません\r\n\r\n");
        this.c147 = Scalar.fromValue("Ａ：");
        this.c148 = Scalar.fromValue("\r\n卸売価格：約 ");
        this.c149 = Scalar.fromValue("Ｂ：");
        this.c150 = Scalar.fromValue("Ｃ：");
        this.c151 = Scalar.fromValue("Ｄ：");
        this.c152 = Scalar.fromValue("Ｅ：");
        this.c153 = Scalar.fromValue(480);
        this.c154 = Scalar.fromValue(640);
        this.c155 = Scalar.fromValue("ch021.png");
        this.c156 = Scalar.fromValue(30);
        this.c157 = Scalar.fromValue(280);
        this.c158 = Scalar.fromValue(1.0);
        this.c159 = Scalar.fromValue(1E21);
        this.c160 = Scalar.fromValue(1E07);
        this.c161 = Scalar.fromValue("-");
        this.c162 = Scalar.fromValue(-1);
        this.c163 = Scalar.fromValue("0");
        this.c164 = Scalar.fromValue("E");
    }
}
