package com.google.firebase.messaging;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.UUID;

/**
 * Stand-in for firebase-messaging's FirebaseMessaging, of which the app calls only getInstance().getToken(): the
 * real one needs an initialised FirebaseApp, Google's registration servers and Play services, none of which can be
 * had here. It issues one random token per installation, keeps it in the app's no-backup files and hands the same
 * one back on later calls.
 */
public class FirebaseMessaging {

    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public synchronized Task<String> getToken() {
        try {
            // No FirebaseApp hands over the context here: the process's Application does.
            Context context = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            File file = new File(context.getNoBackupFilesDir(), "push_token");
            if (!file.exists()) {
                Files.write(file.toPath(), UUID.randomUUID().toString().getBytes(StandardCharsets.UTF_8));
            }
            return Tasks.forResult(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }
}
