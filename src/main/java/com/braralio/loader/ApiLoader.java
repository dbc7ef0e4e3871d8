/*
 * Base loader that keeps the API client passed in, which subclasses read through getApi.
 */
package com.braralio.loader;

import com.app.model.VkApiClient;

public abstract class ApiLoader extends BaseLoader {
    private final VkApiClient api;

    public ApiLoader(VkApiClient api) {
        this.api = api;
    }

    protected VkApiClient getApi() {
        return api;
    }
}
