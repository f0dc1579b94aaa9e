/*
 * Turns a dial image to follow headings reported by CompassSensor and shows each heading in whole
 * degrees with a direction label. init creates the sensor and registers this activity as its
 * listener. onResume starts the sensor and onPause stops it, so readings arrive only while the
 * screen is in the foreground. Views are found once and kept in a map by id.
 */
package tai.mengzhu.circle.activty;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.timedksi.ldie.R;

import java.util.HashMap;

import tai.mengzhu.circle.ad.AdActivity;
import tai.mengzhu.circle.util.CompassSensor;

public final class CompassActivity extends AdActivity implements CompassSensor.CompassListener {

    /**
     * End angle of the previous animation, equal to the negated heading after each update;
     * updateCompass may shift it by 360 before animating.
     */
    private float currentDegree = 0f;
    private CompassSensor sensor;
    /**
     * Created on first use by findCachedViewById.
     */
    private HashMap<Integer, View> viewCache;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_compass;
    }

    /**
     * A null lookup result is stored too, but get then returns null, so the view is looked up
     * again on the next call.
     */
    public View findCachedViewById(int viewId) {
        if (viewCache == null) {
            this.viewCache = new HashMap<>();
        }
        View view = viewCache.get(viewId);
        if (view == null) {
            view = this.findViewById(viewId);
            viewCache.put(viewId, view);
        }
        return view;
    }

    @Override
    public void onDegreeChanged(float degree) {
        updateCompass(degree);
    }

    private void updateCompass(float degree) {
        // The dial turns the opposite way to the heading. For example, going from heading 10 to
        // 350 gives current -10 and next -350; the difference of -340 moves current to -370, so
        // the dial turns 20 degrees instead of 340.
        float nextDegree = -degree;
        // A start within half a turn of the target makes the dial take the short way across north.
        if (nextDegree - this.currentDegree > 180) {
            this.currentDegree += 360;
        } else if (nextDegree - this.currentDegree < -180) {
            this.currentDegree -= 360;
        }
        // The pivot is the view's centre. Starting from the last stored angle
        // chains each update onto the previous one.
        RotateAnimation animation = new RotateAnimation(this.currentDegree, nextDegree, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        // Each turn lasts 200 ms.
        animation.setDuration(200);
        // The dial keeps the end angle until the next reading.
        animation.setFillAfter(true);
        ((ImageView) this.findCachedViewById(R.id.iv_compass)).startAnimation(animation);
        // Stored so the next update starts from where this animation ends.
        this.currentDegree = nextDegree;
        // The float is cast to int, which drops the fraction, so 45.7 shows as "45°" followed by
        // the label for 30 to 60. The bounds 30, 60, 120, 150, 210, 240 and 300 belong to the
        // wider sectors, and headings between 300 and 330 fall to the last label.
        StringBuilder builder =
                (new StringBuilder()).append((int) degree).append("°")
                        .append(degree >= 330 || degree <= 30 ? "北" :
                        degree > 30 && degree < 60 ? "东北" :
                                60.0D <= degree && degree <= 120.0D ? "东" :
                                        degree > 120 && degree < 150 ? "东南" :
                                                150.0D <= degree && degree <= 210.0D ? "南" :
                                                        degree > 210 && degree < 240 ? "西南" :
                                                                240.0D <= degree && degree <= 300.0D ? "西" : "西北");

        TextView compassText = (TextView) this.findCachedViewById(R.id.tv_compass);
        compassText.setText(builder.toString());
    }

    @Override
    protected void init() {
        ((QMUITopBarLayout) this.findCachedViewById(R.id.topbar)).setTitle("指南针");
        ((QMUITopBarLayout) this.findCachedViewById(R.id.topbar)).addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                CompassActivity.this.finish();
            }
        });
        // The sensor exists only after init, so the null checks in onPause and onResume cover
        // calls made before it is set.
        this.sensor = new CompassSensor(this.context);
        this.sensor.setListener(this);

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (this.sensor != null) {
            this.sensor.stop();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (this.sensor != null) {
            this.sensor.start();
        }

    }

}
