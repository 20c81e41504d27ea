// Stand-in for CheckVersionLib's AllenVersionChecker: makes download missions and cancels the running ones.
package com.allenliu.versionchecklib.v2;

import com.allenliu.versionchecklib.v2.builder.DownloadBuilder;
import com.allenliu.versionchecklib.v2.builder.UIData;
import java.util.ArrayList;
import java.util.List;
import okhttp3.Call;

public class AllenVersionChecker {
    private static final AllenVersionChecker INSTANCE = new AllenVersionChecker();
    private final List<Call> running = new ArrayList<>();

    public static AllenVersionChecker getInstance() { return INSTANCE; }

    public DownloadBuilder downloadOnly(UIData data) { return new DownloadBuilder(data); }

    public synchronized void addMission(Call call) { running.add(call); }

    public synchronized void removeMission(Call call) { running.remove(call); }

    public synchronized void cancelAllMission() {
        for (Call call : running) call.cancel();
        running.clear();
    }
}
