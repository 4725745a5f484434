// Stand-in for androidx NotificationCompat (not served on the registries reached here): the
// project only creates it in unused helper code, so it has no members.
package androidx.core.app;

public class NotificationCompat {
}
