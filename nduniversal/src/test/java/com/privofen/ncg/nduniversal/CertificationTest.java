package com.privofen.ncg.nduniversal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.privofen.ncg.nduniversal.common.NcgResponseCode;
import com.privofen.ncg.nduniversal.hidden.Certification;
import com.privofen.ncg.nduniversal.hidden.CertificationForKitKat;
import com.privofen.ncg.nduniversal.hidden.CertificationForLolipop;
import com.privofen.ncg.nduniversal.hidden.CertificationHelper;
import com.privofen.ncg.nduniversal.model.CertificationEntry;
import com.privofen.ncg.nduniversal.model.ResponseNcgEntry;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

@RunWith(RobolectricTestRunner.class)
public class CertificationTest {

    private static final String MOID = "284245";
    private static final int KITKAT = 19;
    private static final int[] LEVELS = {KITKAT, 30};

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final CertificationHelper helper = CertificationHelper.getDefault();

    private SdCardFixture newCard() throws Exception {
        return new SdCardFixture(folder.newFolder(), MOID, "device-a");
    }

    @Test
    public void initCertificationChoosesTheVariantForTheApiLevel() throws Exception {
        SdCardFixture card = newCard();
        assertTrue(helper.initCertification(card.context, KITKAT, "123456") instanceof CertificationForKitKat);
        assertTrue(helper.initCertification(card.context, 21, "123456") instanceof CertificationForLolipop);
        Certification certification = helper.initCertification(card.context, -1, "123456");
        assertTrue(certification instanceof CertificationForLolipop);

        CertificationEntry entry = certification.getCertificationEntry();
        assertEquals("123456", entry.getMoId());
        assertEquals("PALLYCONSDdevice-a", entry.getDeviceId());
        assertEquals("device-a", entry.getDeviceIdWithOutPallyCondSD());
        assertEquals(MOID, helper.initCertification(card.context, KITKAT).getCertificationEntry().getMoId());
    }

    @Test
    public void newCardIsAvailableUntilRegistered() throws Exception {
        SdCardFixture card = newCard();
        for (int level : LEVELS) {
            card.writeCard(SdCardFixture.NEW_CARD);
            Certification certification = helper.initCertification(card.context, level, MOID);
            ResponseNcgEntry fresh = certification.checkNewSdCard();
            assertEquals(NcgResponseCode.SUCCESS, fresh.getResultCode());
            assertTrue(fresh.isExistCard() && fresh.isHasPallyconsd() && fresh.isHasNotuse());
            assertTrue(helper.checkAvailNewCard());

            card.writeCard("PALLYCONSDdevice-a");
            assertFalse(certification.checkNewSdCard().isHasNotuse());
            assertFalse(helper.checkAvailNewCard());
        }
    }

    @Test
    public void registeredCardHoldsTheLicenceOnItsDeviceOnly() throws Exception {
        SdCardFixture card = newCard();
        for (int level : LEVELS) {
            card.writeCard(SdCardFixture.NEW_CARD);
            card.setDeviceId("device-a");
            Certification certification = helper.initCertification(card.context, level, MOID);
            assertEquals(NcgResponseCode.SUCCESS, certification.initWriteSdCard(card.treeUri).getResultCode());
            assertEquals("PALLYCONSDdevice-a", card.readCard());
            assertEquals(NcgResponseCode.SUCCESS, certification.checkLicense().getResultCode());

            card.setDeviceId("device-b");
            ResponseNcgEntry other = helper.initCertification(card.context, level, MOID).checkLicense();
            assertEquals(NcgResponseCode.FAIL, other.getResultCode());
            assertEquals(NcgResponseCode.SD_ERROR_DIFFERENT_DEVICEID, other.getErrorCode());
        }
    }

    @Test
    public void checksRefuseMissingIdsAndForeignOrDamagedCards() throws Exception {
        SdCardFixture card = newCard();
        Certification kitKat = helper.initCertification(card.context, KITKAT, MOID);
        kitKat.getCertificationEntry().setMoId("");
        assertEquals(NcgResponseCode.EMPTY_MOID, kitKat.checkNewSdCard().getResultCode());
        Certification lollipop = helper.initCertification(card.context, 30, MOID);
        lollipop.getCertificationEntry().setDeviceId("");
        assertEquals(NcgResponseCode.EMPTY_DEVICEID, lollipop.checkLicense().getResultCode());

        Certification otherMaker = helper.initCertification(card.context, KITKAT, "999999");
        assertError(NcgResponseCode.SD_ERROR_DIFFERENT_SDCARD, otherMaker.checkNewSdCard());

        File copy = folder.newFile();
        Files.copy(card.hiddenFile.toPath(), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
        Files.move(copy.toPath(), card.hiddenFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
        assertError(NcgResponseCode.SD_ERROR_COPIED_FILE, helper.initCertification(card.context, 30, MOID).initWriteSdCard(card.treeUri));

        Files.write(card.hiddenFile.toPath(), "not the card's text".getBytes(StandardCharsets.UTF_8));
        assertError(NcgResponseCode.SD_ERROR_DIFFERENT_HIDDEN, helper.initCertification(card.context, KITKAT, MOID).checkLicense());

        assertTrue(card.hiddenFile.delete());
        assertError(NcgResponseCode.SD_ERROR_NOT_EXIST_HIDDEN, helper.initCertification(card.context, 30, MOID).checkNewSdCard());
    }

    private static void assertError(int errorCode, ResponseNcgEntry response) {
        assertEquals(NcgResponseCode.FAIL, response.getResultCode());
        assertEquals(errorCode, response.getErrorCode());
    }

    @Test
    public void checksWriteTheLogFileOnlyWhenEnabled() throws Exception {
        SdCardFixture card = newCard();
        File logFile = new File(Environment.getExternalStorageDirectory(), "nduniversal_log.txt");
        helper.initCertification(card.context, KITKAT, MOID).checkNewSdCard();
        assertFalse(logFile.exists());

        ModuleConfig.ENABLE_SAVE_LOG_FILE = true;
        try {
            helper.initCertification(card.context, 30, MOID).checkNewSdCard();
        } finally {
            ModuleConfig.ENABLE_SAVE_LOG_FILE = false;
        }
        String log = new String(Files.readAllBytes(logFile.toPath()), StandardCharsets.UTF_8);
        assertTrue(log, log.contains("already certified? > decryptedData : PALLYCONSD:NOTUSE"));
    }
}
