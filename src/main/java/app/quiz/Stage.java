/*
 * Defines eight ordered quiz stages, each bundling a numeric id with Android string, color and
 * drawable resource ids. next walks the fixed order one step forward and returns null after the
 * last stage. The shared companion instance turns a stored id back into its stage.
 */
package app.quiz;

import info.velreto.association.R;

/**
 * ステージ定数
 */
public enum Stage {
    STAGE1(1, R.string.stage1, R.color.stage1_main, R.drawable.q_napoleon),
    STAGE2(2, R.string.stage2, R.color.stage2_main, R.drawable.q_merry_goland),
    STAGE3(3, R.string.stage3, R.color.stage3_main, R.drawable.q_rock_live),
    STAGE4(4, R.string.stage4, R.color.stage4_main, R.drawable.q_kamereon),
    STAGE5(5, R.string.stage5, R.color.stage5_main, R.drawable.q_bara),
    STAGE6(6, R.string.stage6, R.color.stage6_main, R.drawable.q_kabochakazari),
    STAGE7(7, R.string.stage7, R.color.stage7_main, R.drawable.q_kiyomizudera),
    STAGE8(8, R.string.stage8, R.color.stage1_main, R.drawable.q_rabbit);

    private final int id;
    private final int titleRes;
    private final int colorRes;
    private final int drawableRes;

    public final int getColorRes() {
        return colorRes;
    }

    public final int getDrawableRes() {
        return drawableRes;
    }

    /**
     * Returns the following stage in id order; for example, STAGE3 gives STAGE4. STAGE8 falls to
     * the default branch and yields null, so callers must check for the end.
     */
    public final Stage next(){
        switch (this) {
            case STAGE1: return STAGE2;
            case STAGE2: return STAGE3;
            case STAGE3: return STAGE4;
            case STAGE4: return STAGE5;
            case STAGE5: return STAGE6;
            case STAGE6: return STAGE7;
            case STAGE7: return STAGE8;
            default: return  null;
        }
    }

    public final int getTitleRes() {
        return titleRes;
    }

    public final int getId() {
        return id;
    }

    Stage(int id, int titleRes, int colorRes, int drawableRes) {
        this.id = id;
        this.titleRes = titleRes;
        this.colorRes = colorRes;
        this.drawableRes = drawableRes;
    }

    public static final class Companion{
        private Companion() {
        }

        /**
         * Matches ids 1 through 8 to their stages. A null id or any value outside that range, such
         * as 0 or 9, throws RuntimeException. The boxed Integer is unboxed in each comparison only
         * after the null check.
         */
        public final Stage fromId(Integer id){
            if(id == null){
                throw new RuntimeException();
            }else if(id == 1){
                return STAGE1;
            }else if(id == 2){
                return STAGE2;
            }else if (id == 3){
                return STAGE3;
            }else if(id == 4){
                return STAGE4;
            }else if(id == 5){
                return STAGE5;
            }else if(id == 6){
                return STAGE6;
            }else if(id == 7){
                return STAGE7;
            }else if(id == 8){
                return STAGE8;
            }else{
                throw new RuntimeException();
            }
        }
    }

    public static final Companion companion = new Companion();
}
