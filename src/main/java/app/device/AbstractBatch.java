package app.device;

/**
 * Base of the battle's phase steps: each hook does nothing unless a step overrides it.
 */
public abstract class AbstractBatch extends AbstractPanel {
    @Override
    public void update() {
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void loadItems() {
    }

    @Override
    public void dispose() {
    }
}
