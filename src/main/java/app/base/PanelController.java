package app.base;

/**
 * The controller a PageCache is given through setSource; the cache disposes it with itself.
 */
public interface PanelController extends app.lifecycle.Disposable {
}
