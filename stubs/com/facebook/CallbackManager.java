// Stand-in for Facebook's CallbackManager; the stand-in sign-in sends it no result.
package com.facebook;

import android.content.Intent;

public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() { return (requestCode, resultCode, data) -> false; }
    }
}
