/*
 * Finds, in a char sequence, the earliest position at or after a start index where any string of a
 * fixed list occurs, and returns that position with the matched string's length. invoke takes one
 * of two paths. A case-sensitive list of exactly one string goes to StringSearch.indexOf$default,
 * and every other list is scanned index by index with StringSearch.regionMatches. Both paths build
 * an (index, matched string) pair, which the end of invoke turns into (index, length), or null
 * when nothing matched. The list and the case flag are fixed at construction and read once per
 * call.
 */
package app.search;

import app.ValuePair;
import app.ranges.NumberProgression;
import app.ranges.NumberRange;
import app.runtime.functions.BiFunc;
import app.runtime.support.LambdaBase;

import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * Finds the first of the given strings in a char sequence at or after a start index
 * and returns a pair of (index, matched length), or null when nothing matches.
 */
public final class IndexOfAnyFinder extends LambdaBase implements BiFunc {
    /**
     * Candidates are cast to String during the scan, so every element must be a String. List order
     * decides which candidate wins when several match at one index.
     */
    public final List strings;
    /**
     * When true, the list is always scanned with regionMatches, even if it holds a single string.
     */
    public final boolean ignoreCase;

    @Override
    public Object invoke(Object receiver, Object start) {
        // The receiver must be a CharSequence and start must be a Number; other types fail with
        // ClassCastException.
        CharSequence text = (CharSequence) receiver;
        int startIndex = ((Number) start).intValue();
        ValuePair result = null;
        List strings = this.strings;
        boolean ignoreCase = this.ignoreCase;
        ValuePair match;
        search: {
            // Only a case-sensitive one-string list takes the indexOf path. An empty list falls
            // through to the scan, where it never matches and the call yields null.
            if (!ignoreCase && strings.size() == 1) {
                int size = strings.size();
                if (size == 0) {
                    throw new NoSuchElementException("List is empty.");
                }
                if (size != 1) {
                    throw new IllegalArgumentException("List has more than one element.");
                }
                String single = (String) strings.get(0);
                int position = StringSearch.indexOf$default(text, single, startIndex, false, 4);
                if (position >= 0) {
                    Integer index = position;
                    // The position is paired with the string itself, so both paths reach the end
                    // of invoke in the same (index, string) shape.
                    match = new ValuePair<>(index, single);
                } else {
                    match = null;
                }
            } else {
                // A negative start is clamped to 0 here; for example, -5 begins the scan at index
                // 0.
                int from = startIndex < 0 ? 0 : startIndex;
                NumberProgression range = new NumberRange(from, text.length());
                // The two branches are alike, except that a String receiver is handed to the
                // String overload of regionMatches.
                if (text instanceof String) {
                    int index = range.first;
                    int last = range.last;
                    int step = range.step;
                    // Checks that the progression is non-empty in its own direction before
                    // looping, so a start past the range end yields null without reading the list.
                    if (step >= 0 ? index <= last : index >= last) {
                        while (true) {
                            Iterator iterator = strings.iterator();
                            Object candidate;
                            String candidateString;
                            // At each index the list is tried in order, and the first candidate
                            // whose whole length matches there wins, not the longest. For example,
                            // text "abcd" with ["b","bc"] from 0 gives index 1 with "b".
                            do {
                                if (!iterator.hasNext()) {
                                    candidate = null;
                                    break;
                                }
                                candidate = iterator.next();
                                candidateString = (String) candidate;
                            } while (!StringSearch.regionMatches(candidateString, 0, (String) text, index, candidateString.length(), ignoreCase));
                            String matched = (String) candidate;
                            if (matched != null) {
                                Integer position = index;
                                match = new ValuePair<>(position, matched);
                                break search;
                            }
                            // Stopping when index equals last, before adding step, keeps index
                            // from stepping past the end of the range.
                            if (index == last) {
                                break;
                            }
                            index += step;
                        }
                        match = null;
                    } else {
                        match = null;
                    }
                } else {
                    int index = range.first;
                    int last = range.last;
                    int step = range.step;
                    if (step >= 0 ? index <= last : index >= last) {
                        while (true) {
                            Iterator iterator = strings.iterator();
                            Object candidate;
                            String candidateString;
                            do {
                                if (!iterator.hasNext()) {
                                    candidate = null;
                                    break;
                                }
                                candidate = iterator.next();
                                candidateString = (String) candidate;
                            } while (!StringSearch.regionMatches(candidateString, 0, text, index, candidateString.length(), ignoreCase));
                            String matched = (String) candidate;
                            if (matched != null) {
                                Integer position = index;
                                match = new ValuePair<>(position, matched);
                                break search;
                            }
                            if (index == last) {
                                break;
                            }
                            index += step;
                        }
                        match = null;
                    } else {
                        match = null;
                    }
                }
            }
        }
        // Converts (index, string) into (index, length); for example, "bc" found at 1 becomes (1,
        // 2).
        if (match != null) {
            Object index = match.first;
            Integer length = ((String) match.second).length();
            result = new ValuePair<>(index, length);
        }
        return result;
    }

    public IndexOfAnyFinder(List list, boolean z) {
        super(2);
        this.strings = list;
        this.ignoreCase = z;
    }
}
