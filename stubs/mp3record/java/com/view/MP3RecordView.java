// Stand-in for the MP3 recorder module's MP3RecordView: press and hold (on this view or on the root view handed to
// setRootView) records the microphone with MediaRecorder (AAC in .m4a) into FileUtils.NAME; on release the file
// path and length in ms go to the complete listener. It draws the state and elapsed seconds.
package com.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import com.utils.FileUtils;
import java.io.File;
import java.io.IOException;

public class MP3RecordView extends View {
    public interface onTouchViewListener {
        void onTouchDown();

        void onTouchUp();
    }

    public interface OnRecordCompleteListener {
        void onComplete(String recordFilePath, int time);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private onTouchViewListener touchListener;
    private OnRecordCompleteListener completeListener;
    private MediaRecorder recorder;
    private File file;
    private long startedAt;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            invalidate();
            if (recorder != null) postDelayed(this, 100);
        }
    };

    public MP3RecordView(Context context) { this(context, null); }

    public MP3RecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setRootView(View root) { root.setOnTouchListener((v, e) -> onPress(e)); }

    public void setTouchListener(onTouchViewListener l) { touchListener = l; }

    public void setOnRecordCompleteListener(OnRecordCompleteListener l) { completeListener = l; }

    @Override
    public boolean onTouchEvent(MotionEvent e) { return onPress(e); }

    private boolean onPress(MotionEvent e) {
        int a = e.getActionMasked();
        if (a == MotionEvent.ACTION_DOWN) {
            if (touchListener != null) touchListener.onTouchDown();
            start();
        } else if (a == MotionEvent.ACTION_UP || a == MotionEvent.ACTION_CANCEL) {
            if (touchListener != null) touchListener.onTouchUp();
            stop();
        }
        return true;
    }

    private void start() {
        Context c = getContext();
        if (ContextCompat.checkSelfPermission(c, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            while (c instanceof ContextWrapper && !(c instanceof Activity)) c = ((ContextWrapper) c).getBaseContext();
            if (c instanceof Activity) ActivityCompat.requestPermissions((Activity) c, new String[]{Manifest.permission.RECORD_AUDIO}, 0);
            return;
        }
        File dir = new File(FileUtils.NAME != null ? FileUtils.NAME : getContext().getCacheDir().getPath());
        dir.mkdirs();
        file = new File(dir, "record_" + System.currentTimeMillis() + ".m4a");
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(file.getPath());
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException ex) {
            recorder.release();
            recorder = null;
            Toast.makeText(getContext(), "录音失败", Toast.LENGTH_SHORT).show();
            return;
        }
        startedAt = SystemClock.elapsedRealtime();
        post(tick);
    }

    private void stop() {
        if (recorder == null) return;
        int time = (int) (SystemClock.elapsedRealtime() - startedAt);
        boolean ok = true;
        try {
            recorder.stop();
        } catch (RuntimeException ex) { // released before any sound was taken
            ok = false;
        }
        recorder.release();
        recorder = null;
        invalidate();
        if (!ok) {
            file.delete();
            Toast.makeText(getContext(), "录音时间太短", Toast.LENGTH_SHORT).show();
        } else if (completeListener != null) {
            completeListener.onComplete(file.getPath(), time);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (recorder == null) return;
        recorder.release();
        recorder = null;
        file.delete();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        if (recorder != null) {
            float r = Math.min(cx, cy) * (0.5f + 0.5f * recorder.getMaxAmplitude() / 32767f);
            paint.setColor(0x331E90FF);
            canvas.drawCircle(cx, cy, r, paint);
        }
        paint.setColor(0xFF333333);
        String s = recorder == null ? "按住录音" : "录音中 " + (SystemClock.elapsedRealtime() - startedAt) / 1000 + "\"";
        canvas.drawText(s, cx, cy - (paint.descent() + paint.ascent()) / 2, paint);
    }
}
