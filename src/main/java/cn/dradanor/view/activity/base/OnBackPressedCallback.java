package cn.dradanor.view.activity.base;

public interface OnBackPressedCallback {
    /**
     * @return true when the press is consumed
     */
    boolean handleOnBackPressed();
}
