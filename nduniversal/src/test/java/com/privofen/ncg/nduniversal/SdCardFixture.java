package com.privofen.ncg.nduniversal;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.Uri;
import android.os.Process;
import android.os.storage.StorageManager;
import android.provider.DocumentsContract;
import android.provider.Settings;

import com.android.externalstorage.ExternalStorageProvider;
import com.privofen.ncg.nduniversal.utils.NcgNdUniversalUtil;
import com.privofen.ncg2.Ncg2SdkFactory;
import com.privofen.ncg2.StringEncrypter;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.StorageVolumeBuilder;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The host's and the card maker's part, for tests and the example: a folder as the removable SD card,
 * the device id, the documents provider for the card's tree URI, and a new card in the nCG2 agent.
 */
public final class SdCardFixture {

    /** A factory-new card's text, before it is registered to a device. */
    public static final String NEW_CARD = "PALLYCONSD:NOTUSE";

    public final Context context = RuntimeEnvironment.getApplication();
    public final File hiddenFile;
    public final Uri treeUri;
    private final String internalInfo;

    /** A factory-new card of the maker moId, in folder, on a device whose id is deviceId. */
    public SdCardFixture(File folder, String moId, String deviceId) throws Exception {
        StorageManager storageManager = context.getSystemService(StorageManager.class);
        shadowOf(storageManager).addStorageVolume(new StorageVolumeBuilder(
                "sdcard", folder, "SD card", Process.myUserHandle(), "mounted").setIsRemovable(true).build());
        Robolectric.setupContentProvider(ExternalStorageProvider.class, ExternalStorageProvider.AUTHORITY);
        treeUri = DocumentsContract.buildTreeDocumentUri(ExternalStorageProvider.AUTHORITY, folder.getAbsolutePath());
        setDeviceId(deviceId);

        internalInfo = moId + "A0001234567";
        hiddenFile = new File(folder, ".pallyconsd");
        writeCard(NEW_CARD);
        Ncg2SdkFactory.getNcgAgentInstance().insertCard(internalInfo, hiddenFile);
    }

    public void setDeviceId(String deviceId) {
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, deviceId);
    }

    /** Writes text into the card's hidden file, encrypted as the card keeps it. */
    public void writeCard(String text) throws Exception {
        Files.write(hiddenFile.toPath(), encrypter().encrypt(text).getBytes(StandardCharsets.UTF_8));
    }

    /** The hidden file's text, decrypted. */
    public String readCard() throws Exception {
        return encrypter().decrypt(new String(Files.readAllBytes(hiddenFile.toPath()), StandardCharsets.UTF_8));
    }

    private StringEncrypter encrypter() {
        return new StringEncrypter(NcgNdUniversalUtil.makeCekFromSeedWithoutEncoding(internalInfo), "0123456789abcdef");
    }
}
