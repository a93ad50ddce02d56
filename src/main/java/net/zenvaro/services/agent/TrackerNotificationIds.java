/*
 * Copies the tracker notification drawable ids into static fields when the class is first used,
 * with normal, problem and wait states in both a compat set and a small set.
 */
package net.zenvaro.services.agent;

public final class TrackerNotificationIds
{
    public static final int tracker_notification_compat_normal;
    public static final int tracker_notification_compat_problem;
    public static final int tracker_notification_compat_wait;
    public static final int tracker_notification_small_normal;
    public static final int tracker_notification_small_problem;
    public static final int tracker_notification_small_wait;

    /**
     * Static-block assignment keeps these fields from being compile-time constants, so other
     * classes read the ids at run time rather than inlining them.
     */
    static
    {
        tracker_notification_compat_normal  = R.drawable.tracker_notification_compat_normal;
        tracker_notification_compat_problem = R.drawable.tracker_notification_compat_problem;
        tracker_notification_compat_wait    = R.drawable.tracker_notification_compat_wait;

        tracker_notification_small_normal   = R.drawable.tracker_notification_small_normal;
        tracker_notification_small_problem  = R.drawable.tracker_notification_small_problem;
        tracker_notification_small_wait     = R.drawable.tracker_notification_small_wait;
    }
}
