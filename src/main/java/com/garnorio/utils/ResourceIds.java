/*
 * Holds fixed integer resource IDs, grouped by resource kind into static nested holder classes,
 * plus a StyleableIds class of small int constants and int arrays. Every field set from a literal
 * is a compile-time constant, so the compiler copies its value into each class that reads it.
 * Edits to those values take effect only after the reading classes are recompiled. Only toastText
 * and toastLayout take their values from the generated R class instead of a literal. No class here
 * can be instantiated, and every member is static.
 */
package com.garnorio.utils;

/** 
* 资源id
*/
public final class ResourceIds {
    /**
     * Private, so the outer class is used only through its nested holders.
     */
    private ResourceIds() {
    }

    /**
     * The same field name, such as caseId, has a different value in each nested class, so
     * references must keep the class qualifier.
     */
    public static final class AttrIds {
        /**
         * Each of the twelve values in this class also appears as a literal in newArray, gotoArray
         * or superArray of StyleableIds. A change here must be repeated there.
         */
        public static final int breakId = 0x7f0301a8;
        public static final int caseId = 0x7f0301a4;
        public static final int catchId = 0x7f0301a9;
        public static final int classId = 0x7f0301aa;
        public static final int constId = 0x7f0301ab;
        public static final int elseId = 0x7f0301a5;
        public static final int finalId = 0x7f0301ac;
        public static final int gotoId = 0x7f0301a6;
        public static final int newId = 0x7f03005c;
        public static final int superId = 0x7f0303a2;
        public static final int thisId = 0x7f0301a7;
        public static final int tryId = 0x7f0301a2;

        private AttrIds() {
        }
    }

    /**
     * Has only five entries, and their values are unrelated to the same-named fields in the other
     * holders.
     */
    public static final class StringIds {
        public static final int caseId = 0x7f050055;
        public static final int elseId = 0x7f0500f0;
        public static final int gotoId = 0x7f0500f1;
        public static final int newId = 0x7f05001b;
        public static final int tryId = 0x7f05001c;

        private StringIds() {
        }
    }

    /**
     * Includes names such as defaultId, importId and returnId that AttrIds lacks. A name present
     * in one holder is no proof that it exists in another.
     */
    public static final class ColorIds {
        public static final int breakId = 0x7f06009f;
        public static final int caseId = 0x7f06009b;
        public static final int catchId = 0x7f0601b5;
        public static final int classId = 0x7f0601b6;
        public static final int constId = 0x7f0601b7;
        public static final int defaultId = 0x7f0601c3;
        public static final int elseId = 0x7f06009c;
        public static final int finalId = 0x7f0601b8;
        public static final int gotoId = 0x7f06009d;
        public static final int importId = 0x7f0601bc;
        public static final int nativeId = 0x7f0601bd;
        public static final int newId = 0x7f060099;
        public static final int publicId = 0x7f0601be;
        public static final int returnId = 0x7f0601bf;
        public static final int staticId = 0x7f0601c0;
        public static final int superId = 0x7f0601b9;
        public static final int switchId = 0x7f0601c1;
        public static final int thisId = 0x7f06009e;
        public static final int throwId = 0x7f0601ba;
        public static final int throwsId = 0x7f0601c2;
        public static final int tryId = 0x7f06009a;
        public static final int whileId = 0x7f0601bb;

        private ColorIds() {
        }
    }

    /**
     * Covers the same twelve names as AttrIds plus throwId, each with its own value.
     */
    public static final class DimenIds {
        public static final int breakId = 0x7f0700ca;
        public static final int caseId = 0x7f0700c6;
        public static final int catchId = 0x7f0700cb;
        public static final int classId = 0x7f0700cc;
        public static final int constId = 0x7f0700cd;
        public static final int elseId = 0x7f0700c7;
        public static final int finalId = 0x7f0700ce;
        public static final int gotoId = 0x7f0700c8;
        public static final int newId = 0x7f0700c4;
        public static final int superId = 0x7f0700cf;
        public static final int thisId = 0x7f0700c9;
        public static final int throwId = 0x7f0700d5;
        public static final int tryId = 0x7f0700c5;

        private DimenIds() {
        }
    }

    /**
     * The largest holder: single-letter IDs idUpperA to idUpperF and idLowerA to idLowerZ, mixed
     * with entries named after Java keywords. Fields are listed alphabetically by name, not by
     * value, so look entries up by name. toastText at the end is the only entry here read from R
     * rather than from a literal.
     */
    public static final class ViewIds {
        public static final int idUpperA = 0x7f0801cb;
        public static final int idUpperB = 0x7f0801d0;
        public static final int idUpperC = 0x7f0801d1;
        public static final int idUpperD = 0x7f0801e1;
        public static final int idUpperE = 0x7f0801e2;
        public static final int idUpperF = 0x7f080203;
        public static final int idLowerA = 0x7f080045;
        public static final int abstractId = 0x7f08002e;
        public static final int idLowerB = 0x7f080049;
        public static final int breakId = 0x7f08001a;
        public static final int idLowerC = 0x7f080053;
        public static final int caseId = 0x7f080016;
        public static final int catchId = 0x7f08001b;
        public static final int classId = 0x7f08001c;
        public static final int constId = 0x7f08001d;
        public static final int continueId = 0x7f08002f;
        public static final int idLowerD = 0x7f08005c;
        public static final int defaultId = 0x7f080029;
        public static final int idLowerE = 0x7f080070;
        public static final int elseId = 0x7f080017;
        public static final int extendsId = 0x7f08002a;
        public static final int idLowerF = 0x7f08008f;
        public static final int finalId = 0x7f08001e;
        public static final int finallyId = 0x7f08002b;
        public static final int idLowerG = 0x7f0800d6;
        public static final int gotoId = 0x7f080018;
        public static final int idLowerH = 0x7f0800eb;
        public static final int idLowerI = 0x7f0800ec;
        public static final int implementsId = 0x7f08003c;
        public static final int importId = 0x7f080022;
        public static final int instanceofId = 0x7f08003e;
        public static final int interfaceId = 0x7f080032;
        public static final int idLowerJ = 0x7f0800f1;
        public static final int idLowerK = 0x7f0800f4;
        public static final int idLowerL = 0x7f080122;
        public static final int idLowerM = 0x7f080123;
        public static final int idLowerN = 0x7f080162;
        public static final int nativeId = 0x7f080023;
        public static final int newId = 0x7f080014;
        public static final int idLowerO = 0x7f080163;
        public static final int idLowerP = 0x7f080164;
        public static final int packageId = 0x7f08002c;
        public static final int privateId = 0x7f08002d;
        public static final int protectedId = 0x7f080033;
        public static final int publicId = 0x7f080024;
        public static final int idLowerQ = 0x7f080165;
        public static final int idLowerR = 0x7f080183;
        public static final int returnId = 0x7f080025;
        public static final int idLowerS = 0x7f080184;
        public static final int staticId = 0x7f080026;
        public static final int strictfpId = 0x7f080030;
        public static final int superId = 0x7f08001f;
        public static final int switchId = 0x7f080027;
        public static final int synchronizedId = 0x7f08003f;
        public static final int idLowerT = 0x7f0801c2;
        public static final int thisId = 0x7f080019;
        public static final int throwId = 0x7f080020;
        public static final int throwsId = 0x7f080028;
        public static final int transientId = 0x7f080034;
        public static final int tryId = 0x7f080015;
        public static final int idLowerU = 0x7f0801c3;
        public static final int idLowerV = 0x7f0801c4;
        public static final int volatileId = 0x7f080031;
        public static final int idLowerW = 0x7f0801c5;
        public static final int whileId = 0x7f080021;
        public static final int idLowerX = 0x7f0801c8;
        public static final int idLowerY = 0x7f0801c9;
        public static final int idLowerZ = 0x7f0801ca;
        /**
         * The TextView of the toast layout, from the app's R.
         */
        public static final int toastText = com.cube.magictools.R.id.toast_text;

        private ViewIds() {
        }
    }

    /**
     * Has a single entry, and its newId differs from every other holder's newId.
     */
    public static final class IntegerIds {
        public static final int newId = 0x7f090014;

        private IntegerIds() {
        }
    }

    /**
     * Besides the literal IDs, toastLayout below is read from R's layout group. It is the one
     * entry here whose value tracks the regenerated R class.
     */
    public static final class AnimIds {
        public static final int breakId = 0x7f0b008a;
        public static final int caseId = 0x7f0b0086;
        public static final int catchId = 0x7f0b009d;
        public static final int elseId = 0x7f0b0087;
        public static final int gotoId = 0x7f0b0088;
        public static final int newId = 0x7f0b001f;
        public static final int thisId = 0x7f0b0089;
        public static final int tryId = 0x7f0b0085;
        /**
         * The toast layout, from the app's R.
         */
        public static final int toastLayout = com.cube.magictools.R.layout.layout_toast;

        private AnimIds() {
        }
    }

    /**
     * Holds only newId and tryId; any other name would not compile against this class.
     */
    public static final class RawIds {
        public static final int newId = 0x7f0f001b;
        public static final int tryId = 0x7f0f0086;

        private RawIds() {
        }
    }

    /**
     * Has the same names as the literal entries of AnimIds except catchId, each with its own
     * value.
     */
    public static final class BoolIds {
        public static final int breakId = 0x7f100250;
        public static final int caseId = 0x7f100164;
        public static final int elseId = 0x7f100165;
        public static final int gotoId = 0x7f100166;
        public static final int newId = 0x7f100162;
        public static final int thisId = 0x7f10024f;
        public static final int tryId = 0x7f100163;

        private BoolIds() {
        }
    }

    /**
     * Unlike the other holders, the int fields here hold small values from 0 to 11, and many
     * repeat. For example, tryValue, thisValue, throwValue, finallyValue and aValue are all 0. So
     * these fields cannot serve as distinct keys: two of them as case labels in one switch would
     * not compile.
     */
    public static final class StyleableIds {
        public static final int aValue = 0;
        public static final int abstractValue = 3;
        public static final int bValue = 1;
        public static final int breakValue = 1;
        public static final int caseValue = 1;
        public static final int catchValue = 2;
        public static final int classValue = 3;
        public static final int constValue = 4;
        public static final int continueValue = 4;
        public static final int defaultValue = 9;
        public static final int elseValue = 2;
        public static final int finalValue = 5;
        public static final int finallyValue = 0;
        public static final int implementsValue = 10;
        public static final int importValue = 2;
        public static final int instanceofValue = 11;
        public static final int interfaceValue = 7;
        public static final int nativeValue = 3;
        public static final int packageValue = 1;
        public static final int privateValue = 2;
        public static final int protectedValue = 8;
        public static final int publicValue = 4;
        public static final int returnValue = 5;
        public static final int staticValue = 6;
        public static final int strictfpValue = 5;
        public static final int switchValue = 7;
        public static final int thisValue = 0;
        public static final int throwValue = 0;
        public static final int throwsValue = 8;
        public static final int transientValue = 9;
        public static final int tryValue = 0;
        public static final int volatileValue = 6;
        public static final int whileValue = 1;

        /**
         * Each array here lists its values in ascending numeric order. final fixes only the array
         * reference, and every reader shares the same elements. The last value here is
         * AttrIds.newId written as a literal.
         */
        public static final int[] newArray = {0x010101a5, 0x0101031f, 0x7f03005c};
        /**
         * Holds, in ascending order, the values of AttrIds caseId, elseId, gotoId, thisId, breakId
         * and catchId.
         */
        public static final int[] gotoArray = {0x7f0301a4, 0x7f0301a5, 0x7f0301a6, 0x7f0301a7, 0x7f0301a8, 0x7f0301a9};
        /**
         * Five smaller literals come first, then the values of AttrIds tryId, classId, constId,
         * finalId and superId, keeping ascending order.
         */
        public static final int[] superArray = {0x01010532, 0x01010533, 0x0101053f, 0x0101056f, 0x01010570, 0x7f0301a2, 0x7f0301aa, 0x7f0301ab, 0x7f0301ac, 0x7f0303a2};
        /**
         * Twelve literals, none of them shared with any holder class above.
         */
        public static final int[] extendsArray = {0x0101019d, 0x0101019e, 0x010101a1, 0x010101a2, 0x010101a3, 0x010101a4, 0x01010201, 0x0101020b, 0x01010510, 0x01010511, 0x01010512, 0x01010513};
        /**
         * Its first value is also the first value of newArray.
         */
        public static final int[] synchronizedArray = {0x010101a5, 0x01010514};

        private StyleableIds() {
        }
    }
}
