/*
 * Measures sound level from the microphone, shows the current, lowest, highest and midpoint
 * decibel values, and keeps a saved list of past measurements. A tap on the start or refresh
 * button is stored in clickedView and followed by showAd, and the action itself runs in
 * onViewPrepared, which reads and then clears clickedView. Starting asks for RECORD_AUDIO, records
 * to temp.amr through SoundMeter and begins a 100 ms polling loop in volumeHandler. Stopping ends
 * the loop, saves a DBmodel row and reloads the list from LitePal, newest first. The shared
 * isrecording flag decides which way the start button acts and whether polling continues.
 */
package tai.mengzhu.circle.activty;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.quexin.pickmedialib.util.permission.PermissionUtils;
import com.timedksi.ldie.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.List;

import org.litepal.LitePal;

import tai.mengzhu.circle.util.FileUtil;
import tai.mengzhu.circle.util.SoundMeter;
import tai.mengzhu.circle.util.VolumeUtil;
import tai.mengzhu.circle.ad.AdActivity;
import tai.mengzhu.circle.adapter.DataAdapter;
import tai.mengzhu.circle.entity.DBmodel;

public class CeLiangActivity extends AdActivity {

    @BindView(R.id.list1)
    RecyclerView list1;
    @BindView(R.id.maxdb)
    TextView maxdb;
    @BindView(R.id.mindb)
    TextView mindb;
    @BindView(R.id.nowVoice)
    TextView nowVoice;
    @BindView(R.id.startBtn)
    TextView startBtn;
    @BindView(R.id.avgdb)
    TextView avgdb;
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.refsh)
    QMUIAlphaImageButton refsh;
    private DataAdapter adapter;
    /**
     * Rows shown by the adapter, ordered by id descending, and replaced as a whole after each
     * save.
     */
    private List<DBmodel> records;
    private SoundMeter soundMeter;
    private View clickedView;
    private boolean isrecording;
    //最低分贝
    private float minVoice = 0;
    //最高分贝
    private float maxVoice = 0;
    // 平均分贝
    private float averageVoice = 0;
    //开始测量时间
    private String startTime;
    //结束测量时间
    private String endTime;
    //录音振幅
    float nowV = 10000;
    @SuppressLint("HandlerLeak")
    private Handler volumeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            //录音时每100毫秒刷新1次
            if (!hasMessages(4097) && isrecording) {
                nowV = (float) soundMeter.getAmplitude();
                if (nowV > 0 && nowV < 1000000) {
                    // Decibels are 20 times log10 of the raw amplitude, so 1000 gives 60 and 100
                    // gives 40. The upper bound of 1000000 keeps accepted values below 120, and
                    // zero is skipped because log10 of zero is negative infinity.
                    float db = (float) Math.log10(nowV) * 20.0F;
                    VolumeUtil.setDecibel(db);
                    nowVoice.setText(String.valueOf((int) VolumeUtil.decibel));
                    // 开始时录入分贝
                    if (minVoice == 0 || minVoice > VolumeUtil.decibel) {
                        minVoice = VolumeUtil.decibel;
                        Log.d("TAG", "minCount: " + minVoice);
                        mindb.setText(String.valueOf((int) minVoice));
                    }

                    // 开始时录入分贝
                    if (maxVoice == 0 || maxVoice < VolumeUtil.decibel) {
                        maxVoice = VolumeUtil.decibel;
                        Log.d("TAG", "maxCount: " + maxVoice);
                        maxdb.setText(String.valueOf((int) maxVoice));
                    }
                    // The average is the midpoint of min and max, not a mean over all readings, so
                    // a min of 40 and a max of 70 show 55.
                    averageVoice = (maxVoice + minVoice) / 2;
                    avgdb.setText(String.valueOf((int) averageVoice));
                }
                // Reschedules itself, so an amplitude outside the accepted range still keeps the
                // loop going.
                sendEmptyMessageDelayed(4097, 100L);
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_celiang;
    }

    @Override
    protected void onViewPrepared() {
        // Runs on the top bar's message queue, and clickedView is cleared afterwards so a later
        // call does nothing without a new tap.
        topbar.post(() -> {
            if (clickedView != null) {
                switch (clickedView.getId()) {
                    case R.id.startBtn:
                        // While recording, this branch stops and saves; otherwise the other branch
                        // starts a new measurement once the permission is granted.
                        if (isrecording && soundMeter != null) {
                            isrecording = false;
                            soundMeter.stop();
                            volumeHandler.removeMessages(4097);
                            startBtn.setText("开始测量");
                            DBmodel Record = new DBmodel();
                            long endtime = System.currentTimeMillis();
                            SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
                            endTime = format.format(endtime);
                            Record.setStartTime(startTime);//开始测量时间
                            Record.setEndTime(endTime);//结束测量时间
                            Record.setMaxVoice(String.valueOf((int) maxVoice));
                            Record.setMinVoice(String.valueOf((int) minVoice));
                            Log.d("TAG", "run1: " + minVoice);
                            // Min and max are reset after being stored so the next run starts
                            // fresh, and averageVoice is stored below with its last value until
                            // the next reading overwrites it.
                            minVoice = 0;
                            maxVoice = 0;
                            Log.d("TAG", "run2: " + minVoice);
                            Record.setAverageVoice(String.valueOf((int) averageVoice));
                            Record.save();
                            // Re-reads every row instead of inserting the new one, so the list
                            // matches the database order, newest first.
                            records = LitePal.order("id desc").find(DBmodel.class);
                            adapter.setList(records);
                            adapter.notifyDataSetChanged();
                        } else {
                            PermissionUtils.requestPermission(activity, "用于打开麦克风进行分贝测量功能", new PermissionUtils.PermissionCallback() {
                                @Override
                                public void onDenied() {

                                }

                                @Override
                                public void onGranted() {
                                    startRecording();
                                }
                            }, "android.permission.RECORD_AUDIO");

                        }
                        break;
                    case R.id.refsh:
                        // Resets only the tracked values, and the shown numbers change at the next
                        // reading of a running measurement.
                        minVoice = 0;
                        maxVoice = 0;
                        averageVoice = 0;
                        break;
                }
            }
            clickedView = null;

        });

    }

    @Override
    protected void init() {
        topbar.setTitle("分贝检测");
        topbar.addLeftBackImageButton().setOnClickListener(this::onBackClick);
        soundMeter = new SoundMeter();
        records = LitePal.order("id desc").find(DBmodel.class);
        list1.setLayoutManager(new LinearLayoutManager(context));
        adapter = new DataAdapter(records);
        list1.setAdapter(adapter);
        adapter.setEmptyView(R.layout.empty_view);
    }

    private void onBackClick(View view) {
        finish();
    }

    /**
     * Leaving mid-measurement ends the polling and frees the microphone; that run is not saved.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isrecording) {
            isrecording = false;
            soundMeter.stop();
            volumeHandler.removeMessages(4097);
        }
    }

    @OnClick({R.id.refsh, R.id.startBtn})
    public void onClick(View view) {
        clickedView = view;
        // The button's action is deferred to onViewPrepared, which reads clickedView.
        showAd();
    }

    public void beginRecording(File recordFile) {
        try {
            soundMeter.prepare(recordFile);
            // Polling and the start time begin only when SoundMeter reports a successful start. A
            // false return leaves isrecording false, so the next tap tries again.
            if (soundMeter.start()) {
                scheduleVolumeUpdate();
                long startmis = System.currentTimeMillis();
                SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
                startTime = format.format(startmis);
                isrecording = true;
                startBtn.setText("停止测量");
                Log.d("TAG", "maxCount: " + maxVoice);

            } else {
                Toast.makeText(context, "启动录音失败", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Toast.makeText(context, "录音机已被占用或录音权限被禁止", Toast.LENGTH_SHORT).show();
            e.printStackTrace();

        }
    }

    private void startRecording() {
        File audioFile = FileUtil.createFile("temp.amr");
        // A null file from FileUtil means no recording is attempted.
        if (audioFile != null) {
            Log.v("Tag", "file = " + audioFile.getAbsolutePath());
            beginRecording(audioFile);
        } else {
            Toast.makeText(context, "启动录音失败", Toast.LENGTH_SHORT).show();
        }

    }

    private void scheduleVolumeUpdate() {
        // The first message arrives after 100 ms, and handleMessage then posts each following one.
        volumeHandler.sendEmptyMessageDelayed(4097, 100L);

    }

}
