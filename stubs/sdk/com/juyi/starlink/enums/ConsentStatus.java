// Stand-in for the StarLink ad SDK's consent values (no registry serves the SDK): the one the app sets.
package com.juyi.starlink.enums;

public enum ConsentStatus {
    ACCEPT
}
