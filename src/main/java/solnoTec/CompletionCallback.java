/*
 * Hook that TraceLog runs when a tracked tile turns active.
 */
package solnoTec;

public interface CompletionCallback {
	void complete();
}
