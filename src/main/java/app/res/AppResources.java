/*
 * Holds integer resource identifiers as constants, grouped into nested holder classes by kind;
 * nothing is computed, and the private constructors keep every holder from being instantiated.
 */
package app.res;

public final class AppResources {
    private AppResources() {}

    public static final class Attr {
        public static final int attrId1 = 2130903753;
        public static final int attrId2 = 2130903754;
        public static final int attrId3 = 2130903755;
        public static final int attrId4 = 2130903756;
        public static final int attrId5 = 2130903757;
        public static final int attrId6 = 2130903758;
        public static final int attrId7 = 2130903759;

        private Attr() {}
    }

    public static final class Dimen {
        public static final int resourceId = 2131034337;

        private Dimen() {}
    }

    public static final class Style {
        public static final int styleId = 2131755047;

        private Style() {}
    }

    public static final class Styleable {
        /**
         * Holds the same seven values as attrId1 to attrId7, in that order, so index0 to index6
         * select them; for example, attrIds[index2] equals attrId3. Reordering either side breaks
         * that pairing.
         */
        public static final int[] attrIds = new int[]{2130903753, 2130903754, 2130903755, 2130903756, 2130903757, 2130903758, 2130903759};
        public static final int index0 = 0;
        public static final int index1 = 1;
        public static final int index2 = 2;
        public static final int index3 = 3;
        public static final int index4 = 4;
        public static final int index5 = 5;
        public static final int index6 = 6;

        private Styleable() {}
    }
}
