package net.milkbowl.vault.economy;

/** Stand-in for Vault's EconomyResponse: success, or the error that stopped the transaction. */
public class EconomyResponse {
    public final String errorMessage;

    public EconomyResponse(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public boolean transactionSuccess() {
        return errorMessage == null;
    }
}
