package com.zenmeto.meeting.components.im;

/**
 * Read-only holder for a song's name and singer; nothing in the class assigns them.
 */
public class MusicModel {
    private String name;
    private String singer;

    public String getName() {
        return name;
    }

    public String getSinger() {
        return singer;
    }
}
