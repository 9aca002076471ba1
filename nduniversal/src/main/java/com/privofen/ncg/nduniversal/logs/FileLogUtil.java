package com.privofen.ncg.nduniversal.logs;

import android.os.Environment;
import android.util.Log;

import com.privofen.ncg.nduniversal.ModuleConfig;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * ModuleConfig.ENABLE_SAVE_LOG_FILE 이 true 일 때 외부 저장소의 로그 파일에 한 줄씩 기록한다.
 */
public enum FileLogUtil {
    INSTANCE;

    private static final String TAG = "FileLogUtil";
    private static final String LOG_FILE_NAME = "nduniversal_log.txt";

    public synchronized void write(String message) {
        if (!ModuleConfig.ENABLE_SAVE_LOG_FILE) {
            return;
        }
        String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
        File logFile = new File(Environment.getExternalStorageDirectory(), LOG_FILE_NAME);
        try (Writer writer = new FileWriter(logFile, true)) {
            writer.write(date + " " + message + "\n");
        } catch (IOException e) {
            Log.e(TAG, e.getMessage());
        }
    }
}
