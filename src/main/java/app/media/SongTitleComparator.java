/*
 * Orders SongData values by title for sorting the scanned song list.
 */
package app.media;

import kotlin.comparisons.ComparisonsKt;

import app.tube.model.SongData;

import java.util.Comparator;

public final class SongTitleComparator<T> implements Comparator<T> {
    @Override
    public final int compare(final T first, final T second) {
        // Null titles sort first, and other titles use case-sensitive String order; a T that is
        // not a SongData throws ClassCastException.
        return ComparisonsKt.compareValues(((SongData) first).getTitle(), ((SongData) second).getTitle());
    }
}
