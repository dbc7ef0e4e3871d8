package com.braralio.loader;

/**
 * слушатель загрузки данных
 */
public interface LoadListener {
    /**
     * вызывается по завершении загрузки
     */
    void onLoaded(Object posts);

    /**
     * вызывается, когда происходит ошибка загрузки
     * @param message сообщение об ошибке
     */
    void onError(String message);
}
