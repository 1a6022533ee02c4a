package lib.ys;

/**
 * The smallest AppContext, standing in for the app class in tests.
 */
public class TestApp extends AppContext {

    /**
     * Left empty: page tests apply their own settings through PageConfig.
     */
    @Override
    protected void initApp() {
    }

    @Override
    protected String getAppName() {
        return "test";
    }
}
