/*
 * Plain record of one statistics event: when it happened, its name, source and message.
 */
package unnamed;

/**
 * Statistics event record
 */
final class StatsRecord {
    public long timestamp;
    public String name;
    public String source;
    public String message;
}
