package tai.mengzhu.circle.entity;

/**
 * Posted after a counted day is saved.
 */
public class RefreshEvent {
}
