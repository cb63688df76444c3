/*
 * Wraps a list of realtime stats entries and renders them as JSON through Gson.
 */
package com.kwai.video.editorsdk2;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PreviewPlayerQosInfoImpl implements PreviewPlayerQosInfo {
    public List<PreviewPlayerRealtimeStatsInfo> realtimeStats;

    public PreviewPlayerQosInfoImpl(List<PreviewPlayerRealtimeStatsInfo> list) {
        this.realtimeStats = list;
    }

    @Override // com.kwai.video.editorsdk2.PreviewPlayerQosInfo
    public String getJson() {
        String json;
        // An empty list gives an empty string, not a JSON document.
        if (this.realtimeStats.isEmpty()) {
            json = "";
        } else {
            // Each entry's serializeToMap result is collected in list order under the single key
            // editor_qos_stats, so two entries give an object whose editor_qos_stats array holds
            // two maps.
            HashMap hashMap = new HashMap();
            ArrayList arrayList = new ArrayList();
            for (int i = 0; i < this.realtimeStats.size(); i++) {
                arrayList.add(this.realtimeStats.get(i).serializeToMap());
            }
            hashMap.put("editor_qos_stats", arrayList);

            Gson serializer = new Gson();

            json = serializer.toJson(hashMap);
        }
        return json;
    }

    @Override // com.kwai.video.editorsdk2.PreviewPlayerQosInfo
    public List<PreviewPlayerRealtimeStatsInfo> getRealtimeStats() {
        return this.realtimeStats;
    }
}
