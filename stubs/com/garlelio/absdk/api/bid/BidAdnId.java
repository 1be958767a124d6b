// Stand-in for the GarleLio SDK's BidAdnId marker (com.garlelio.absdk.api.bid, not served by any registry).
package com.garlelio.absdk.api.bid;

public @interface BidAdnId {
}
