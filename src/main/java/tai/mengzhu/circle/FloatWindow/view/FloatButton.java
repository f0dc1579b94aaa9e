package tai.mengzhu.circle.FloatWindow.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.blankj.utilcode.util.SizeUtils;

public class FloatButton extends AppCompatButton {


    public FloatButton(Context context) {
        this(context, null);
    }

    public FloatButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatButton(Context context, AttributeSet attrs, int defStyleAttr) {
        // The three-argument constructor is the one that does the work; the other two pass null
        // attributes and a zero default style to it.
        super(context, attrs, defStyleAttr);
    }

    /**
     * Every color set this way gets rounded corners of radius SizeUtils.dp2px(10), and each call builds a new
     * drawable that replaces the current background.
     */
    @Override
    public void setBackgroundColor(int color) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(color);
        gradientDrawable.setCornerRadius(SizeUtils.dp2px(10));
        setBackgroundDrawable(gradientDrawable);
    }
}
