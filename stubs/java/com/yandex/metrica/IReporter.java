// Stand-in for com.yandex.metrica.IReporter of Yandex Metrica (an analytics service): a reporter
// that only logs its events.
package com.yandex.metrica;

public interface IReporter {
    void reportEvent(String eventName);
}
