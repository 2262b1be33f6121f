// Stand-in for com.jaeger.library.SelectableTextHelper (own code, written from ReadActivity, the only caller).
package com.jaeger.library;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Makes a TextView selectable: a tap calls {@link OnSelectListener#onClickListener()}; a long press
 * selects the character under the finger, highlights it and shows a popup with "查词" (dictionary
 * look-up, {@link OnSelectListener#checkDic(CharSequence)}).
 */
public class SelectableTextHelper {

    private final TextView textView;
    private final int selectedColor;
    private OnSelectListener selectListener;
    private float touchX;
    private float touchY;
    private boolean touched;
    private BackgroundColorSpan selectionSpan;
    private CharSequence selectedText;
    private PopupWindow popupWindow;

    private SelectableTextHelper(Builder builder) {
        textView = builder.textView;
        selectedColor = builder.selectedColor;
        textView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    touchX = event.getX();
                    touchY = event.getY();
                    touched = true;
                }
                return false;
            }
        });
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectListener != null) {
                    selectListener.onClickListener();
                }
            }
        });
        textView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                selectCharacter();
                return true;
            }
        });
    }

    public void setSelectListener(OnSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    private void selectCharacter() {
        CharSequence text = textView.getText();
        if (text.length() == 0) {
            return;
        }
        int offset = touched ? textView.getOffsetForPosition(touchX, touchY) : 0;
        offset = Math.max(0, Math.min(offset, text.length() - 1));
        selectedText = text.subSequence(offset, offset + 1).toString();

        Spannable copy = new SpannableString(text);
        if (selectionSpan != null) {
            copy.removeSpan(selectionSpan);
        }
        selectionSpan = new BackgroundColorSpan(selectedColor);
        copy.setSpan(selectionSpan, offset, offset + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(copy);

        if (selectListener != null) {
            selectListener.onTextSelected(selectedText);
        }
        showPopup();
    }

    private void clearSelection() {
        if (selectionSpan != null) {
            Spannable copy = new SpannableString(textView.getText());
            copy.removeSpan(selectionSpan);
            selectionSpan = null;
            textView.setText(copy);
        }
    }

    private void showPopup() {
        if (popupWindow == null) {
            Context context = textView.getContext();
            LinearLayout content = new LinearLayout(context);
            content.setOrientation(LinearLayout.HORIZONTAL);
            content.setBackgroundColor(0xFF333333);
            TextView dicTv = popupItem(context, "查词");
            dicTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    if (selectListener != null) {
                        selectListener.checkDic(selectedText);
                    }
                }
            });
            content.addView(dicTv);
            popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    clearSelection();
                }
            });
        }
        int[] location = new int[2];
        textView.getLocationInWindow(location);
        popupWindow.showAtLocation(textView, Gravity.NO_GRAVITY,
                location[0] + (int) touchX, location[1] + (int) touchY);
    }

    private static TextView popupItem(Context context, String text) {
        TextView item = new TextView(context);
        item.setText(text);
        item.setTextColor(Color.WHITE);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        item.setPadding(padding, padding / 2, padding, padding / 2);
        return item;
    }

    /**
     * Builds a {@link SelectableTextHelper} for a TextView.
     */
    public static class Builder {
        private final TextView textView;
        private int selectedColor = 0xFFAFE1F4;

        public Builder(TextView textView) {
            this.textView = textView;
        }

        public Builder setSelectedColor(int selectedColor) {
            this.selectedColor = selectedColor;
            return this;
        }

        /** Accepted for the caller; this stand-in draws no cursor handles. */
        public Builder setCursorHandleSizeInDp(float handleSizeInDp) {
            return this;
        }

        /** Accepted for the caller; this stand-in draws no cursor handles. */
        public Builder setCursorHandleColor(int handleColor) {
            return this;
        }

        public SelectableTextHelper build() {
            return new SelectableTextHelper(this);
        }
    }
}
