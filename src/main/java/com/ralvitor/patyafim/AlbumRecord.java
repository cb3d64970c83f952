/*
 * Plain holder for one album row, with a getter and a setter per column; it checks nothing, so
 * each value is kept exactly as set.
 */
package com.ralvitor.patyafim;

/**
 * One row of table_album. The transition's index is stored in the translatorName column.
 */
public class AlbumRecord {
    /**
     * Kept as text even though the column is an integer.
     */
    private String albumId;
    private String albumName;
    private int transformerIndex;
    private String audioPath;
    /**
     * Read through isBrowsedAudio; the slide player treats only the value 1 as a file on the
     * device and every other value as a bundled asset.
     */
    private int browsedAudio;

    public String getAlbumId() {
        return albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public String getAlbumName() {
        return albumName;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public int getTransformerIndex() {
        return transformerIndex;
    }

    public void setTransformerIndex(int transformerIndex) {
        this.transformerIndex = transformerIndex;
    }

    public String getAudioPath() {
        return audioPath;
    }

    public void setAudioPath(String audioPath) {
        this.audioPath = audioPath;
    }

    /** 1 when the track is a file picked from the device, 0 for a bundled one. */
    public int isBrowsedAudio() {
        return browsedAudio;
    }

    public void setBrowsedAudio(int browsedAudio) {
        this.browsedAudio = browsedAudio;
    }
}
