/*
 * A CueParser that declares no members of its own.
 */
package subrip;

public final class SubripCueParser implements subtitle.CueParser {
}
