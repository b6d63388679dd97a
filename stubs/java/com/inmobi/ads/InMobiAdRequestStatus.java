// Stand-in for the InMobi SDK, which cannot be had here: status of a failed request.
package com.inmobi.ads;

public class InMobiAdRequestStatus {
}
