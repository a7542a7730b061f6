package app.ui;

import network.RequestError;
import network.RequestResult;

public final class ErrorLogListener implements RequestResult.ErrorListener {
    @Override
    public final void onError(RequestError error) {
        // Errors are only printed; the user sees nothing.
        error.printStackTrace();
    }
}
