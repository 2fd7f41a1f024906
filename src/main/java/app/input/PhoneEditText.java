/*
 * Phone field that regroups digits as 3-4-4 with spaces while typing, so 13812345678 shows as 138
 * 1234 5678. It relies on WatchedEditText to register it as a TextWatcher. lastText holds the last
 * formatted string, which is used to spot a deleted grouping space and to stop the rewrite from
 * repeating.
 */
package app.input;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;

public class PhoneEditText extends WatchedEditText {


    public PhoneEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Thirteen characters fit 11 digits plus the two grouping spaces.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(13)});
        setInputType(InputType.TYPE_CLASS_PHONE); //数字键盘
    }


    @Override
    public void afterTextChanged(Editable s) {
        if (TextUtils.isEmpty(s.toString())) {
            return;
        }
        String str = s.toString().replace(" ", "");
        // A backspace that removed only a grouping space removes the digit before that space.
        boolean spaceDeleted = s.length() + 1 == lastText.length() && str.equals(lastText.replace(" ", ""));
        // removed is the digit index just before the cursor. For example, backspacing the first
        // space of 138 1234 5678 leaves the cursor after 138, so removed is 2 and the digits
        // become 1312345678.
        int removed = spaceDeleted ? s.subSequence(0, getSelectionStart()).toString().replace(" ", "").length() - 1 : -1;
        if (removed >= 0) {
            str = str.substring(0, removed) + str.substring(removed + 1);
        }

        if (!s.toString().equalsIgnoreCase(lastText)) {
            StringBuilder sb = new StringBuilder();
            if (str.length() > 7) {
                sb.append(str.substring(7));
                sb.insert(0, " ");
                str = str.substring(0, 7);
            }
            if (str.length() > 3) {
                sb.insert(0, str.substring(3, str.length()));
                sb.insert(0, " ");
                str = str.substring(0, 3);
            }
            sb.insert(0, str.subSequence(0, str.length()));
            // lastText must be set before replace, because replace calls afterTextChanged again;
            // that pass then matches lastText and takes the else branch.
            lastText = sb.toString();
            s.replace(0, s.length(), sb.toString());
            // The added terms skip the grouping spaces, so removed 6 puts the cursor at 7, just
            // past the first space.
            if (removed >= 0) {
                // The cursor stays where the removed digit was.
                setSelection(removed + (removed > 3 ? 1 : 0) + (removed > 7 ? 1 : 0));
            }
        } else {
            // Marks the view selected when the digits don't start with 1.
            setSelected(!str.startsWith("1"));
        }
    }

    //使用getText() 获取的字符串视带有空格
    public String getPhone() {
        return getText().toString().replace(" ", "");
    }

}
