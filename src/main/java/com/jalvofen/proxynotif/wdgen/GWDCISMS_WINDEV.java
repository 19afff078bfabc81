package com.jalvofen.proxynotif.wdgen;

// Composant interne SMS_WINDEV : enregistré par le projet ;
// ses procédures sont dans la collection COL_RECEPTION_SMS.
public class GWDCISMS_WINDEV
{
}
