package com.bytedance.sdk.dp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the drama content SDK's factory: dramas by id, the catalogue page by page, and the
 * watch history, newest first.
 */
public class IDPWidgetFactory {

    public interface DramaCallback {
        void onError(int code, String msg);

        void onSuccess(List<? extends DPDrama> list, Map<String, Object> map);
    }

    private final List<DPDrama> catalogue;
    private final List<DPDrama> history = new ArrayList<>();

    IDPWidgetFactory(List<DPDrama> catalogue) {
        this.catalogue = catalogue;
    }

    public void requestDrama(List<Long> ids, DramaCallback callback) {
        List<DPDrama> found = new ArrayList<>();
        for (DPDrama drama : catalogue) {
            if (ids.contains(drama.id)) {
                found.add(drama);
            }
        }
        // The callback runs before this returns and only ever gets onSuccess; the SDK asks its
        // server and answers later.
        callback.onSuccess(found, Collections.emptyMap());
    }

    /** Page 1 is the first; an empty list is past the end. */
    public void requestAllDrama(int page, int count, DramaCallback callback) {
        int from = Math.min((page - 1) * count, catalogue.size());
        callback.onSuccess(new ArrayList<>(catalogue.subList(from, Math.min(from + count, catalogue.size()))),
                Collections.singletonMap("total", catalogue.size()));
    }

    public List<DPDrama> getHistory() {
        return new ArrayList<>(history);
    }

    /** Records a watched episode; a drama is kept once, at its latest episode. */
    public void addHistory(DPDrama drama) {
        history.removeIf(d -> d.id == drama.id);
        history.add(0, drama);
    }
}
