/*
 * A subtitle cue parser for TTML with no members of its own.
 */
package ttml;

public final class TtmlCueParser implements subtitle.CueParser {
}
