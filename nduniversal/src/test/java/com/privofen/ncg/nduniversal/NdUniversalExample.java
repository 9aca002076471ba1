package com.privofen.ncg.nduniversal;

import com.privofen.ncg.nduniversal.hidden.Certification;
import com.privofen.ncg.nduniversal.hidden.CertificationHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The library at work as an app uses it, on Robolectric with the stand-ins of stubs/. Not a test: it asserts
 * nothing and the default test run leaves it out. Run it with
 * mvn -q test -Dtest=NdUniversalExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class NdUniversalExample {

    private static final String MOID = "284245";
    private static final String DEVICE_ID = "3f2a9c01d4e5b678";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void run() throws Exception {
        // The host's and the card maker's part: the SD card, this device's id, a factory-new card.
        SdCardFixture card = new SdCardFixture(folder.newFolder("sdcard"), MOID, DEVICE_ID);

        for (int level : new int[] {19, 30}) {
            card.writeCard(SdCardFixture.NEW_CARD);
            card.setDeviceId(DEVICE_ID);

            // The app's part.
            CertificationHelper helper = CertificationHelper.getDefault();
            Certification certification = helper.initCertification(card.context, level, MOID);
            System.out.println("API level " + level + ": " + certification.getClass().getSimpleName());
            System.out.println("  checkAvailNewCard: " + helper.checkAvailNewCard());
            System.out.println("  initWriteSdCard:   " + certification.initWriteSdCard(card.treeUri));
            System.out.println("  checkLicense:      " + certification.checkLicense());

            card.setDeviceId("77e0b1c2d3a4f5e6");
            Certification otherDevice = helper.initCertification(card.context, level, MOID);
            System.out.println("  checkLicense on another device: " + otherDevice.checkLicense());
        }
    }
}
