package collect;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

// Keys with one or more values each; an absent key has an empty list.
public final class FrozenMultimap {
    public final FrozenMap map;

    public FrozenMultimap(Map<String, List<String>> values) {
        LinkedHashMap<String, FrozenList> copy = new LinkedHashMap<>();
        for (Map.Entry<String, List<String>> entry : values.entrySet()) {
            // Each list is copied, so the source map can change afterwards. A list that is already
            // a FrozenList is kept as is.
            copy.put(entry.getKey(), FrozenList.copyOf(entry.getValue()));
        }
        map = new FrozenMap(copy);
    }

    public FrozenList get(String key) {
        FrozenList list = (FrozenList) map.get(key);
        // A missing key gives the shared empty list, never null.
        return list == null ? ArrayFrozenList.EMPTY : list;
    }
}
