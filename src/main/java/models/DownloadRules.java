package models;

// What a model download requires of the network.
public record DownloadRules(boolean wifiRequired) {
}
