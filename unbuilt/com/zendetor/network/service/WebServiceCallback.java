package com.zendetor.network.service;

import androidx.annotation.Keep;

import com.zendetor.network.service.model.WebOutput;
import com.zendetor.network.service.model.WebServiceError;

/**
 * Receives a {@link WebOutput} result or a {@link WebServiceError}.
 */
@Keep
public interface WebServiceCallback<T extends WebOutput> {

    /**
     * Success
     *
     * @param output an instance of {@link WebOutput}.
     */
    void success(T output);

    /**
     * Failure
     *
     * @param error an instance of {@link WebServiceError}.
     */
    void failure(WebServiceError error);
}
