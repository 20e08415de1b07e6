/*
 * Each Resource.Status ordinal indexes a case number: SUCCESS 1, LOADING 2, ERROR 3 and any other
 * constant 0.
 */
package app.community.postdetail;

import com.garreno.app.api.Resource;

// Ordinal lookup table for switches over Resource.Status.
public abstract class ResourceStatusSwitchMap {
    public static final int[] $SwitchMap$com$edm$app$api$Resource$Status;

    public ResourceStatusSwitchMap() {
    }

    static {
        // The array is sized by values(), so every constant has a slot. Slots left unset stay 0.
        int[] ordinals = new int[Resource.Status.values().length];

        // Catching NoSuchFieldError lets a constant that is missing at run time leave its slot at
        // 0 instead of failing class setup.
        try {
            ordinals[Resource.Status.SUCCESS.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            ordinals[Resource.Status.LOADING.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            ordinals[Resource.Status.ERROR.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }

        $SwitchMap$com$edm$app$api$Resource$Status = ordinals;
    }
}
