/*
 * Reduces a batch of pitch readings to one: the note named most often wins, and its deviation is
 * the mean over only the readings of that note.
 */
package com.welvenix.guqin.tuningmodel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Sampler {

    /**
     * 取出现次数最多的音，偏差取这些样本的平均值
     */
    public static PitchDifference calculateAverageDifference(List<PitchDifference> samples) {
        Map<Note, Integer> counts = new HashMap<>();
        Note most = null;
        int max = 0;
        for (PitchDifference pd : samples) {
            Integer old = counts.get(pd.closest);
            int count = old == null ? 1 : old + 1;
            counts.put(pd.closest, count);
            // The strict comparison keeps the first note to reach a count when counts tie: for
            // closest notes A, B, B, A, B reaches 2 first and wins.
            if (count > max) {
                max = count;
                most = pd.closest;
            }
        }
        double sum = 0;
        for (PitchDifference pd : samples) {
            if (pd.closest.equals(most)) {
                sum += pd.deviation;
            }
        }
        return new PitchDifference(most, sum / max);
    }
}
