/*
 * Maps a tuning position to its notes; position is ignored, and every call returns a lambda over
 * the same shared six-note array.
 */
package com.welvenix.guqin.tuningmodel;

public class TuningMapper {
    // 吉他标准调弦 E2 A2 D3 G3 B3 E4
    private static final Note[] GUITAR = {new Note(NoteName.E, 2, ""), new Note(NoteName.A, 2, ""),
            new Note(NoteName.D, 3, ""), new Note(NoteName.G, 3, ""), new Note(NoteName.B, 3, ""),
            new Note(NoteName.E, 4, "")};

    /**
     * 目前只有位置0(吉他标准调弦)
     */
    public static Tuning getTuningFromPosition(int position) {
        return () -> GUITAR;
    }
}
