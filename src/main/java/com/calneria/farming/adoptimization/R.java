package com.calneria.farming.adoptimization;

public final class R {
    private R() {  
    }
}
