/*
 * Stand-in for the nCG2 SDK's agent, which reads the DRM SD card's secure area (a device).
 * The app ships the real SDK. Here the card is whatever insertCard was last given: only tests
 * and the example call it, in the host's and the card maker's place.
 */
package com.privofen.ncg2;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.attribute.BasicFileAttributes;

public class Ncg2Agent {

    private String internalInfoTypeA;
    private Object hiddenFileKey;

    Ncg2Agent() {
    }

    /**
     * Inserts a card: its internal info type A (maker MOID first) and its own hidden file, which must exist.
     */
    public synchronized void insertCard(String internalInfoTypeA, File hiddenFile) throws IOException {
        this.hiddenFileKey = fileKey(hiddenFile.getPath());
        this.internalInfoTypeA = internalInfoTypeA;
    }

    public synchronized String readPallyconInternalInfoTypeA() throws Ncg2Exception {
        requireCard();
        return internalInfoTypeA;
    }

    /** True only for the card's own hidden file, not for a copy of it under the same name. */
    public synchronized boolean isPallyconFile(String path) throws Ncg2Exception {
        requireCard();
        try {
            return hiddenFileKey.equals(fileKey(path));
        } catch (IOException e) {
            return false;
        }
    }

    private void requireCard() throws Ncg2Exception {
        if (internalInfoTypeA == null) {
            throw new Ncg2Exception("no DRM SD card inserted");
        }
    }

    private static Object fileKey(String path) throws IOException {
        return Files.readAttributes(Paths.get(path), BasicFileAttributes.class).fileKey();
    }
}
