// Stand-in for the AMPS mediation ad SDK (xyz.adscope, not served by any registry): what an adapter gets for one request.
package xyz.adscope.amps.model;

import xyz.adscope.amps.config.AMPSRequestParameters;
import xyz.adscope.amps.init.AMPSInitAdapterConfig;

public class AMPSAdapterModel {
    public final AMPSRequestParameters parameters;
    public final AMPSInitAdapterConfig initAdapterConfig;

    public AMPSAdapterModel(AMPSRequestParameters parameters, AMPSInitAdapterConfig initAdapterConfig) {
        this.parameters = parameters;
        this.initAdapterConfig = initAdapterConfig;
    }
}
