/*
 * Turns the XML text of server responses into model objects, status strings, lists and maps for a
 * game client, and copies much of what it reads into the static fields of GameState. Response text
 * is stripped of tabs and built into a JDOM document with the builder from newBuilder; the code
 * then steps to one named child of the root and reads fixed child elements, so an absent element
 * surfaces as a NullPointerException, and the catch blocks rethrow failures as an AppException
 * carrying the original message. Many methods first hand an embedded gangStats element to
 * applyGangStats, which refreshes the stored stats through GameUtils. Login and registration build
 * GameState.profile through parseGangInfo, and later parsers read and update that profile, so they
 * throw or fall back when it is null. Comparisons of GameState.blankEight with the two GameNames
 * values choose which elements are read.
 */
package com.game.parser;

import com.app.error.AppException;
import com.app.model.Report;
import com.app.model.Size;
import com.app.model.Session;
import com.app.model.Schedule;
import com.app.model.DeviceInfo;
import com.app.model.Message;
import com.app.model.AccountInfo;
import com.app.model.ProgressRecord;
import com.app.model.Facility;
import com.app.model.DevelopmentStage;
import com.app.model.Notice;
import com.app.model.Slot;
import com.app.model.Account;
import com.app.model.Session2;
import com.app.model.Simulation;
import com.app.model.Statistics2;
import com.app.model.CharacterStats;
import com.app.model.SessionRecord;
import com.app.model.Preferences;
import com.app.model.KeyValue;
import com.app.model.Transaction;
import com.app.model.Batch;
import com.app.model.Task;
import com.app.model.Invoice;
import com.app.model.Endpoint;
import com.app.state.GameState;
import com.app.state.GameNames;
import com.app.state.StatKey;
import com.app.state.GameUtils;

import java.io.StringReader;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

/**
 * Holds only static methods and no fields; all shared state lives in GameState. The static
 * synchronized methods lock on this class, so applyGangStats, parseWeapons, parseProperties,
 * parsePunch and parseSuicideAttack never run at the same time on different threads, while the
 * other parsers take no lock of their own.
 */
public final class ResponseParser {

	/**
	 * Creates a fresh builder for every call instead of sharing one, and turns off external
	 * general entities, external parameter entities and loading of an external DTD, so parsing
	 * works only from the text handed in.
	 */
	private static SAXBuilder newBuilder() {
		SAXBuilder builder = new SAXBuilder();
		builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
		builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		return builder;
	}

	/**
	 * Parses the response for fetching gang invitations.
	 */

	public static List parseInvitations(String response) throws AppException {
		// The list is returned only when status is success; any other status returns null instead,
		// so callers must tell null (request refused) from an empty list (no invitations).
		List temp = new ArrayList();
		try {
			SAXBuilder builder = newBuilder();
			// Every tab character in the whole text is removed before parsing, including any
			// inside element values, so values that carry tabs lose them.
			response = response.replaceAll("\t", "");
			Document document = builder.build(new StringReader(response));
			Element list = document.getRootElement();
			// A response without an invitations element leaves list null; the stats step below
			// swallows the resulting NullPointerException, and the status read then throws one
			// that is reported with its own message prefix.
			list = list.getChild("invitations");

			// The stats refresh is best effort: any exception from an absent gangStats element or
			// a null profile is dropped, so the invitation list is still parsed.
			try {
				applyGangStats(list.getChild("gangStats"));
			} catch (Exception e) {
			}

			String status = list.getChild("status").getValue();
			// Only the exact, case-sensitive text success counts as success here.
			if (status == null || status.equals("success")) {

				list = list.getChild("invitationList");
				List children = list.getChildren();
				// Each child of invitationList becomes one Schedule; a child lacking any of the
				// five fields, or with a non-numeric id or status, aborts the whole parse rather
				// than skipping that entry.
				for (int i = 0; i < children.size(); i++) {
					Element e = (Element) children.get(i);
					Schedule item = new Schedule();
					item.setInvitationId(Long.parseLong(e.getChild("invitationId")
							.getValue()));
					item.setInvitorId(Long.parseLong(e.getChild("invitorId")
							.getValue()));
					item.setInvitorName(e.getChild("invitorName").getValue());
					item.setEmail(e.getChild("email").getValue());
					item.setStatus(Integer.parseInt(e.getChild("status")
							.getValue()));
					temp.add(item);

				}
				return temp;
			} else {
				return null;
			}

		} catch (NullPointerException ne) {
			// NullPointerException is caught before the general handler so failures from absent
			// elements get a distinguishing prefix; the exception message may itself be null, in
			// which case the text ends with null.
			throw new AppException("Null Pinter Exception - " + ne.getMessage());
		} catch (JDOMException e) {
			throw new AppException(e.getMessage());
		} catch (Exception e) {

			throw new AppException(e.getMessage());
		}

	}

	/**
	 * Returns the literal success, or for any other status the text of the reason element; a
	 * non-success response without reason throws instead of returning.
	 */
	public static String parseSkillPointsResult(String response)
			throws AppException {
		try {
			SAXBuilder builder = newBuilder();
			response = response.replaceAll("\t", "");

			Document document = builder.build(new StringReader(response));
			Element root = document.getRootElement();
			root = root.getChild("consumeSkillPoints");

			try {
				applyGangStats(root.getChild("gangStats"));
			} catch (Exception e) {
				 
			}

			String status = root.getChild("status").getValue();

			if (!status.equals("success")) {

				status = root.getChild("reason").getValue();
			}
			return status;
		} catch (JDOMException e) {
			throw new AppException(e.getMessage());
		} catch (Exception e) {

			throw new AppException(e.getMessage());
		}

	}

	/**
	 * Works like parseSkillPointsResult on a resetAccount element, but does not refresh stats from
	 * a gangStats element.
	 */
	public static String parseResetAccountResult(String response) throws AppException {
		try {
			SAXBuilder builder = newBuilder();
			response = response.replaceAll("\t", "");

			Document document = builder.build(new StringReader(response));
			Element root = document.getRootElement();
			root = root.getChild("resetAccount");

			String status = root.getChild("status").getValue();

			if (!status.equals("success")) {

				status = root.getChild("reason").getValue();
			}
			return status;
		} catch (JDOMException e) {
			throw new AppException(e.getMessage());
		} catch (Exception e) {

			throw new AppException(e.getMessage());
		}

	}
	
	/**
	 * On failure returns a CharacterStats whose only set field is the notes text taken from
	 * reason, so callers tell the outcome by whether notes or the gang fields are filled; on
	 * success the five fields come from gangInfo and notes stays unset.
	 */
	public static CharacterStats parseRecruit(String response)
	throws AppException {
		try {
			SAXBuilder builder = newBuilder();
			response = response.replaceAll("\t", "");
			Document document = builder.build(new StringReader(response));
			Element root = document.getRootElement();
			root = root.getChild("recruit");
			CharacterStats gangStats = null;

			String status = root.getChild("status").getValue();

			if (!status.equals("success")) {

				String reason = root.getChild("reason").getValue();
				gangStats = new CharacterStats();
				gangStats.setNotes(reason);
			} else {
				root = root.getChild("gangInfo");
				gangStats = new CharacterStats();
				gangStats.setGangId(Long.parseLong(root.getChild("gangId")
						.getValue()));
				gangStats.setAvatarId(Integer.parseInt(root.getChild("avatarId")
						.getValue()));
				gangStats.setName(root.getChild("name").getValue());
				gangStats.setGangSize(Integer.parseInt(root.getChild("gangSize")
						.getValue()));
				gangStats.setExperiencePoints(Integer.parseInt(root.getChild(
						"experiencePoints").getValue()));

			}
			return gangStats;

		} catch (JDOMException e) {
			throw new AppException(e.getMessage());
		} catch (Exception e) {

			throw new AppException(e.getMessage());
		}

	}
	/**
	 * Same parsing as parseRecruit, plus one is added to the stored profile's gang size on
	 * success.
	 */
	public static CharacterStats parseRecruitWithCount(String response)
			throws AppException {
		try {
			SAXBuilder builder = newBuilder();
			response = response.replaceAll("\t", "");
			Document document = builder.build(new StringReader(response));
			Element root = document.getRootElement();
			root = root.getChild("recruit");
			CharacterStats gangStats = null;

			String status = root.getChild("status").getValue();

			if (!status.equals("success")) {

				String reason = root.getChild("reason").getValue();
				gangStats = new CharacterStats();
				gangStats.setNotes(reason);
			} else {
				// The increment runs before gangInfo is read, so a success response with a
				// malformed gangInfo still raises the stored gang size by one and then throws;
				// with a null profile this line throws before gangInfo is touched.
				GameState.profile.setGangSize(GameState.profile.getGangSize()+1);
				root = root.getChild("gangInfo");
				gangStats = new CharacterStats();
				gangStats.setGangId(Long.parseLong(root.getChild("gangId")
						.getValue()));
				gangStats.setAvatarId(Integer.parseInt(root.getChild("avatarId")
						.getValue()));
				gangStats.setName(root.getChild("name").getValue());
				gangStats.setGangSize(Integer.parseInt(root.getChild("gangSize")
						.getValue()));
				gangStats.setExperiencePoints(Integer.parseInt(root.getChild(
						"experiencePoints").getValue()));

			}
			return gangStats;

		} catch (JDOMException e) {
			throw new AppException(e.getMessage());
		} catch (Exception e) {

			throw new AppException(e.getMessage());
		}

	}
	/**
	 * Returns one Report per child of LeaderBoard, in document order; the list is empty when
	 * LeaderBoard has no children, and an absent LeaderBoard throws.
	 */
	public static List parseLeaderBoard(String response) throws AppException {
		List temp = new ArrayList();
		try {
			SAXBuilder builder = newBuilder();
			response = response.replaceAll("\t", "");
			Document document = builder.build(new StringReader(response));
			Element list = document.getRootElement();
			list = list.getChild("LeaderBoard");
			List children = list.getChildren();

			for (int i = 0; i < children.size(); i++) {
				Element e = (Element) children.get(i);
				Report item = new Report();
				item.setId(Integer.parseInt(e.getChild("id").getValue()));
				// The countryName element fills the report name.
				item.setName(e.getChild("countryName").getValue());
				// The two named games store fights and won as doubles.
				// Any other game stores them as a long in created-at and an int in width.
				if (GameState.blankEight.equals(GameNames.gameNameOne)) {
					item.setFights(Double.parseDouble(e.getChild("fights").getValue()));
					item.setWon(Double.parseDouble(e.getChild("won").getValue()));
				} else if(GameState.blankEight.equals(GameNames.gameNameTwo)) {
					item.setFights(Double.parseDouble(e.getChild("fights").getValue()));
					item.setWon(Double.parseDouble(e.getChild("won").getValue()));
				}else
				{
					item.setCreatedAt(Long.parseLong(e.getChild("fights")
						.getValue()));
					item.setWidth(Integer.parseInt(e.getChild("won").getValue()));
				}
				// members and points are read the same way for every game: members as an int,
				// points as a double.
				item.setMembers(Integer.parseInt(e.getChild("members").getValue()));
				item.setPoints(Double.parseDouble(e.getChild("points").getValue()));
				temp.add(item);

			}
		} catch (JDOMException e) {
			throw new AppException(e.getMessage());
		} catch (Exception e) {

			throw new AppException(e.getMessage());
		}
		return temp;
	}
	/**
	 * Returns 0.0 for any non-success status, so a refused request and a real zero bounty give the
	 * same result.
	 */
	public static double parseBountyAmount(String response) throws AppException {
		double amount = 0.0;
		try {
			SAXBuilder builder = newBuilder();
			response = response.replaceAll("\t", "");
			Document document = builder.build(new StringReader(response));
			Element root = document.getRootElement();
			root = root.getChild("getBountyAmount");

			String status = root.getChild("status").getValue();

			if (status.equals("success")) {

				amount = Double.parseDouble(root.getChild("bountyAmount").getValue());

			} 
		} catch (JDOMException e) {
			throw new AppException(e.getMessage());
		} catch (Exception e) {

			throw new AppException(e.getMessage());
		}
		return amount;
	}

	/**
	 * Reads every direct child of the root as one offer, with no wrapper element and no status
	 * check; a root without children yields an empty list.
	 */
	public static List parseOffers(String response) throws AppException {
		List temp = new ArrayList();
		try {
			SAXBuilder builder = newBuilder();
			response = response.replaceAll("\t", "");
			Document document = builder.build(new StringReader(response));
			Element list = document.getRootElement();

			List children = list.getChildren();

			for (int i = 0; i < children.size(); i++) {

				Element e = (Element) children.get(i);
				AccountInfo item = new AccountInfo();

				// Offer fields go into AccountInfo setters of other names: offer-id to issuedAt,
				// app-name to primaryName, tagLine to secondaryName, description to address,
				// incentive to city, image to zipCode and respectPoints to tier; code reading
				// these objects must use the same mapping.
				item.setIssuedAt(Long.parseLong(e.getChild("offer-id")
						.getValue()));
				item.setPrimaryName(e.getChild("app-name").getValue());
				item.setSecondaryName(e.getChild("tagLine").getValue());
				item.setAddress(e.getChild("description").getValue());
				item.setCity(e.getChild("incentive").getValue());
				item.setZipCode(e.getChild("image").getValue());
				item.setTier(Integer.parseInt(e.getChild("respectPoints")
						.getValue()));
				temp.add(item);
			}

		} catch (NullPointerException ne) {

			throw new AppException("Null Pinter Exception - " + ne
					.getMessage());
		} catch (JDOMException e) {

			throw new AppException(e.getMessage());
		} catch (Exception e) {

			throw new AppException(e.getMessage());
		}

		return temp;

	}

	/**
	 * Returns null when status is not success, otherwise one Report per child of ArmyList.
	 */
	public static List parseArmies(String response) throws AppException {
		List temp = new ArrayList();
		try {
			SAXBuilder builder = newBuilder();
			response = response.replaceAll("\t", "");
			Document document = builder.build(new StringReader(response));
			Element list = document.getRootElement();
			list = list.getChild("getArmies");

			try {
				applyGangStats(list.getChild("gangStats"));
			} catch (Exception e) {
			}

			String status = list.getChild("status").getValue();
			if (status == null || status.equals("success")) {

				list = list.getChild("ArmyList");

				List children = list.getChildren();

				for (int i = 0; i < children.size(); i++) {
					Element e = (Element) children.get(i);
					Report item = new Report();
					item.setId(Integer.parseInt(e.getChild("armyId")
							.getValue()));
					item.setName(e.getChild("name").getValue());
					item.setCode(e.getChild("code").getValue());
					// For gameNameOne, warsWon is a double stored in won; every other game,
					// gameNameTwo included, stores it as an int in width.
					if (GameState.blankEight.equals(GameNames.gameNameOne)) {
						item.setWon(Double.parseDouble(e.getChild("warsWon")
								.getValue()));
						// Incentive details are read only when there is no profile, the profile
						// has no report, or its report id is 0; a player whose report id is
						// non-zero gets reports without active flag, recruiting text or items.
						if (GameState.profile == null
								|| GameState.profile.getReport() == null
								|| GameState.profile.getReport().getId() == 0) {
							// Only the exact text 0 marks an army inactive; any other value,
							// including empty text, marks it active.
							if (e.getChild("IsActive").getValue().equals("0")) {
								item.setActive(false);
							} else {
								item.setActive(true);
							}
							item.setRecruitingText(e.getChild("recruitingText").getValue());
							Element incentives = e.getChild("incentive");
							// Each of cash, honorPoints and soldier is optional and adds one
							// KeyValue in that order; a cash value of 500 gives the value $500,
							// while the other two keep their raw text.
							List list1 = new ArrayList();
							if (incentives != null) {
								Element cash = incentives.getChild("cash");
								if (cash != null) {
									String value = cash.getValue();
									KeyValue val = new KeyValue();
									val.setKey("Cash !");
									val.setValue("$" + value);
									list1.add(val);
								}
								cash = incentives.getChild("honorPoints");
								if (cash != null) {
									String value = cash.getValue();
									KeyValue val = new KeyValue();
									val.setKey("Honor Points !");
									val.setValue(value);
									list1.add(val);
								}
								cash = incentives.getChild("soldier");
								if (cash != null) {
									String value = cash.getValue();
									KeyValue val = new KeyValue();
									val.setKey("Solider !");
									val.setValue(value);
									list1.add(val);
								}
								// Items are set whenever an incentive element exists, even one
								// with none of the three children, in which case the list is
								// empty.
								item.setItems(list1);
							}

						}
					} else {
						item
								.setWidth(Integer.parseInt(e.getChild("warsWon")
										.getValue()));
					}
					// These fields are required for every game and every army; one absent element
					// fails the whole call.
					item.setWarsLost(Integer.parseInt(e.getChild("warsLost")
							.getValue()));

					item.setMembers(Integer.parseInt(e.getChild("totalMembers")
							.getValue()));
					item.setLeaderId(Integer.parseInt(e.getChild("leaderId")
							.getValue()));
					item.setImageUrl(e.getChild("imageUrl").getValue());
					item.setLabel(e.getChild("armyIncentives").getValue());
					temp.add(item);
				}
				return temp;
			} else {
				return null;
			}

		} catch (NullPointerException ne) {

			throw new AppException("Null Pointer Exception - " + ne
					.getMessage());
		} catch (JDOMException e) {

			throw new AppException(e.getMessage());
		} catch (Exception e) {

			throw new AppException(e.getMessage());
		}
	}

	/**
	 * Returns success or the reason text, after refreshing gang stats when a gangStats element is
	 * present.
	 */
	public static String parseSendArmyShoutOutResult(String response)
			throws AppException {
		try {
			SAXBuilder builder = newBuilder();
			response = response.replaceAll("\t", "");

			Document document = builder.build(new StringReader(response));
			Element root = document.getRootElement();
			root = root.getChild("sendArmyShoutOut");

			try {
				applyGangStats(root.getChild("gangStats"));
			} catch (Exception e) {
				 
			}

			String status = root.getChild("status").getValue();

			if (!status.equals("success")) {

				status = root.getChild("reason").getValue();
			} else
				status = "success";
			return status;
		} catch (JDOMException e) {
			throw new AppException(e.getMessage());
		} catch (Exception e) {

			throw new AppException(e.getMessage());
		}

	}

	/**
	 * Same status-or-reason result as the shout-out parser, read from sendGift, with no stats
	 * refresh.
	 */
	public static String parseSendGiftResult(String response)
			throws AppException {
		try {
			SAXBuilder builder = newBuilder();
			response = response.replaceAll("\t", "");

			Document document = builder.build(new StringReader(response));
			Element root = document.getRootElement();
			root = root.getChild("sendGift");

			String status = root.getChild("status").getValue();

			if (!status.equals("success")) {

				status = root.getChild("reason").getValue();
			} else
				status = "success";
			return status;
		} catch (JDOMException e) {
			throw new AppException(e.getMessage());
		} catch (Exception e) {

			throw new AppException(e.getMessage());
		}

	}

	/**
	 * Returns a three-slot array in fixed order: slot 0 is optNoticeMessage, slot 1 Password and
	 * slot 2 eid, all read directly under the root; if any is absent the call throws rather than
	 * leaving a null slot.
	 */
	public static String[] parseCredentials(String response)
			throws AppException {
		String[] result = new String[3];
		try {
			SAXBuilder builder = newBuilder();
			response = response.replaceAll("\t", "");
			Document document = builder.build(new StringReader(response));
			Element root = document.getRootElement();

			String action = root.getChild("optNoticeMessage").getValue();
			String password = root.getChild("Password").getValue();
			String eid = root.getChild("eid").getValue();
			result[0] = action;
			result[1] = password;
			result[2] = eid;
		} catch (JDOMException e) {
			throw new AppException(e.getMessage());
		} catch (Exception e) {

			throw new AppException(e.getMessage());
		}
		return result;
	}

	/**
	 * Unlike most parsers here, success is matched with a capital S; any other status returns
	 * false without touching the profile.
	 */
	public static Boolean parseLogin(String response) throws AppException {
		Boolean result = false;
		try {
			SAXBuilder builder = newBuilder();
			response = response.replaceAll("\t", "");
			Document document = builder.build(new StringReader(response));
			Element root = document.getRootElement();
			root = root.getChild("login");
			String status = root.getChild("status").getValue();

			if (!status.equals("Success")) {

				result = false;
			} else {
				// On success the stored profile is replaced by a new object built from gangInfo in
				// store mode, which also sets several GameState fields as a side effect.
				GameState.profile = parseGangInfo(root.getChild("gangInfo"),
						true);
				result = true;
			}
		} catch (JDOMException e) {
			throw new AppException(e.getMessage());
		} catch (Exception e) {

			throw new AppException(e.getMessage());
		}
		return result;
	}

	/**
	 * Reads Message directly under the root and, on Success, writes newStageId into the stored
	 * profile; a null profile or an absent newStageId then throws.
	 */
	public static Boolean parseNewStage(String response) throws AppException {
		Boolean result = false;
		try {
			SAXBuilder builder = newBuilder();
			response = response.replaceAll("\t", "");

			Document document = builder.build(new StringReader(response));
			Element root = document.getRootElement();
			String status = root.getChild("Message").getValue();

			if (!status.equals("Success")) {

				result = false;
			} else {
				GameState.profile.setStageId(Integer.parseInt(root.getChild(
						"newStageId").getValue()));
				result = true;
			}
		} catch (JDOMException e) {
			throw new AppException(e.getMessage());
		} catch (Exception e) {

			throw new AppException(e.getMessage());
		}
		return result;
	}

	/**
	 * Returns true only for a Message of exactly Success; the profile is not changed here.
	 */
	public static Boolean parseTutorialMode(String response) throws AppException {
		Boolean result = false;
		try {
			SAXBuilder builder = newBuilder();
			response = response.replaceAll("\t", "");

			Document document = builder.build(new StringReader(response));
			Element root = document.getRootElement();
			String status = root.getChild("Message").getValue();

			// True once the server has switched the tutorial off.
			result = status.equals("Success");
		} catch (JDOMException e) {
			throw new AppException(e.getMessage());
		} catch (Exception e) {

			throw new AppException(e.getMessage());
		}
		return result;
	}

	/**
	 * On Success copies gangInfo respectPoints into the stored profile and returns true; any other
	 * Message returns false and leaves the profile alone.
	 */
	public static boolean parseRespectUpdate(String response)
			throws AppException {
		boolean result = true;
		try {
			SAXBuilder builder = newBuilder();
			response = response.replaceAll("\t", "");
			Document document = builder.build(new StringReader(response));
			Element root = document.getRootElement();
			String status = root.getChild("Message").getValue();

			if (!status.equals("Success")) {
				result = false;
			} else {
				result = true;
				root = root.getChild("gangInfo");
				GameState.profile.setRespectPoints(Integer.parseInt(root.getChild(
						"respectPoints").getValue()));
			}

		} catch (JDOMException e) {
			throw new AppException(e.getMessage());
		} catch (Exception e) {

			throw new AppException(e.getMessage());
		}
		return result;
	}

	/**
	 * Returns the reason on failure and the status text itself otherwise; an absent forgetpassword
	 * element leaves the variable null, so the status read throws and the call fails with an
	 * AppException.
	 */
	public static String parseForgetPasswordResult(String response)
			throws AppException {
		try {
			SAXBuilder builder = newBuilder();
			response = response.replaceAll("\t", "");
			Document document = builder.build(new StringReader(response));
			Element root = document.getRootElement();
			Element forgetpassword = null;
			try {
				forgetpassword = root.getChild("forgetpassword");
			} catch (Exception e) {
			}

			String status = forgetpassword.getChild("status").getValue();
			String error = null;
			if (!status.equals("success")) {
				error = forgetpassword.getChild("reason").getValue();
			}

			else
				error = forgetpassword.getChild("status").getValue();

			return error;
		} catch (JDOMException e) {
			throw new AppException(e.getMessage());
		} catch (Exception e) {

			throw new AppException(e.getMessage());
		}

	}

	/**
	 * Same status-or-reason shape as parseForgetPasswordResult, read from a followRequest element.
	 */
	public static String parseFollowRequestResult(String response)
			throws AppException {
		try {
			SAXBuilder builder = newBuilder();
			response = response.replaceAll("\t", "");
			Document document = builder.build(new StringReader(response));
			Element root = document.getRootElement();
			Element followRequest = null;
			try {
				followRequest = root.getChild("followRequest");
			} catch (Exception e) {
			}

			String status = followRequest.getChild("status").getValue();
			String error = null;
			if (!status.equals("success")) {
				error = followRequest.getChild("reason").getValue();
			}

			else
				error = followRequest.getChild("status").getValue();

			return error;
		} catch (JDOMException e) {
			throw new AppException(e.getMessage());
		} catch (Exception e) {

			throw new AppException(e.getMessage());
		}

	}

	/**
	 * Same status-or-reason shape as parseForgetPasswordResult, read from a freeGift element.
	 */
	public static String parseFreeGiftResult(String response)
			throws AppException {
		try {
			SAXBuilder builder = newBuilder();
			response = response.replaceAll("\t", "");
			Document document = builder.build(new StringReader(response));
			Element root = document.getRootElement();
			Element freeGift = null;
			try {
				freeGift = root.getChild("freeGift");
			} catch (Exception e) {
			}

			String status = freeGift.getChild("status").getValue();
			String error = null;
			if (!status.equals("success")) {
				error = freeGift.getChild("reason").getValue();
			}

			else
				error = freeGift.getChild("status").getValue();

			return error;
		} catch (JDOMException e) {
			throw new AppException(e.getMessage());
		} catch (Exception e) {

			throw new AppException(e.getMessage());
		}

	}

	/**
	 * Parses a gangInfo element. When applyToStore is false, the values that
	 * are otherwise read from the element are copied from the current profile.
	 */
	private static CharacterStats parseGangInfo(Element root,
			boolean applyToStore) throws AppException {

		// Every field read below has its own catch, so absent or malformed values leave the
		// defaults of this new object and the method returns it non-null; the outer handlers only
		// see errors outside those reads.
		CharacterStats gangStats = new CharacterStats();

		try {
			// Store mode also writes winCount, deviceId, totalCount and, for gameNameTwo,
			// stageCompletion on GameState; the other mode writes no GameState field.
			if (applyToStore) {
				try {
					int id = Integer.parseInt(root.getChild("armyId")
							.getValue());
					// An army id of 0 means no army, so no Report is attached in that case.
					if (id != 0) {
						Report report = new Report();
						report.setId(id);
						gangStats.setReport(report);
					}
					
				} catch (Exception e) {
				}
				try {

					gangStats
							.setAvatarId(Integer.parseInt(root.getChild("avatarId")
									.getValue()));
				} catch (Exception e) {
				}

				try {

					gangStats.setStageId(Integer.parseInt(root
							.getChild("stageId").getValue()));
				} catch (Exception e) {
				}
				
				try {
					
					gangStats.setStageTitle(root
							.getChild("stagetitle").getValue());
				} catch (Exception e) {
				}
				
				try {
					String value = root.getChild("isRefered").getValue();
					// isRefered drives the muted flag: true in any letter case sets it, other text
					// clears it, and an absent element leaves the default; isTutorialMode below
					// works the same way for tutorial mode.
					if(value.equalsIgnoreCase("true"))
					{
						gangStats.setMuted(true);
					}
					else
					{
						gangStats.setMuted(false);
					}
				} catch (Exception e) {
				}
				try {
					String value = root.getChild("isTutorialMode").getValue();
					if(value.equalsIgnoreCase("True"))
					{
						gangStats.setTutorialMode(true);
					}
					else
					{
						gangStats.setTutorialMode(false);	
					}
				} catch (Exception e) {
				}
				
				
				try {

					gangStats.setNumberOfJobs(Integer.parseInt(root.getChild("numberOfJobs")
							.getValue()));
				} catch (Exception e) {
				}
				
				try {

					gangStats.setCurrentEnergy(Integer.parseInt(root.getChild("currentEnergy")
							.getValue()));
				} catch (Exception e) {
				}
				
				try {

					gangStats.setMaxEnergy(Integer.parseInt(root.getChild("maxEnergy")
							.getValue()));
				} catch (Exception e) {
				}
				
				try {

					gangStats.setCurrentStamina(Integer.parseInt(root.getChild("currentStamina")
							.getValue()));
				} catch (Exception e) {
				}
				
				try {

					gangStats.setMaxStamina(Integer.parseInt(root.getChild("maxStamina")
							.getValue()));
				} catch (Exception e) {
				}
				
				try {

					gangStats.setAttackStrength(Integer.parseInt(root.getChild("attackStrength")
							.getValue()));
				} catch (Exception e) {
				}
				
				try {

					gangStats.setDefenseStrength(Integer.parseInt(root.getChild(
							"defenseStrength")
							.getValue()));
				} catch (Exception e) {
				}

				try {

					gangStats.setSkillPoints(Integer.parseInt(root.getChild("skillPoints")
							.getValue()));
				} catch (Exception e) {
				}
				
				
				try {

					gangStats.setTotalIncome(Double.parseDouble(root.getChild("totalIncome")
							.getValue()));
				} catch (Exception e) {
				}
				
				try {

					gangStats.setTotalUpkeep(Double.parseDouble(root.getChild("totalUpkeep")
							.getValue()));
				} catch (Exception e) {
				}
				
				try {

					// Cash flow is derived, not read: totalIncome minus totalUpkeep, so 1200 and
					// 450 give 750; if either is absent or not a number the value stays at its
					// default.
					gangStats.setCashFlow(Double.parseDouble(root.getChild("totalIncome")
							.getValue()) - Double.parseDouble(root.getChild("totalUpkeep")
									.getValue()));
				} catch (Exception e) {
				}
				
				try {

					gangStats.setMaxHealth(Integer.parseInt(root.getChild("maxHealth")
							.getValue()));
				} catch (Exception e) {
				}
				
				try {

					// supportedId goes to GameState.winCount, deviceid to GameState.deviceId and
					// challengeId to GameState.totalCount; an absent element keeps the earlier
					// GameState value.
					GameState.winCount = (Integer.parseInt(root.getChild(
							"supportedId").getValue()));
				} catch (Exception e) {
				}
				try {

					GameState.deviceId = (root.getChild("deviceid").getValue());
					 
				} catch (Exception e) {
				}
				try {

					GameState.totalCount = (Integer.parseInt(root.getChild(
							"challengeId").getValue()));
				} catch (Exception e) {
				}
				
				
				try {
					
					// This block runs only for the second game name. Boolean.parseBoolean treats
					// everything except "true" (any case) as false. The stage completion is replaced
					// before stageInfo is read, so if stageInfo is incomplete the exception is
					// dropped and a completed stage remains holding whatever fields were set.
					if (GameState.blankEight.equals(GameNames.gameNameTwo)) {
						boolean value = Boolean.parseBoolean(root.getChild("stageCompleted").getValue());
						if(value)
						{
							GameState.stageCompletion = new Session2();
							GameState.stageCompletion.setStageCompleted(true);
							Element child = root.getChild("stageInfo");
							GameState.stageCompletion.setNewStageId(Integer.parseInt(child.getChild("newStageId").getValue()));
							GameState.stageCompletion.setStageTitle(child.getChild("stageTitle").getValue());
							GameState.stageCompletion.setStageStory(child.getChild("stageStory").getValue());
						}
						else
						{
							GameState.stageCompletion = new Session2();
							GameState.stageCompletion.setStageCompleted(false);
						}
					}
				} catch (Exception e) {
				}

			}

			else {
				// When no profile exists the copied fields keep the defaults of the new object;
				// nothing in this branch reads them from the element.
				if (GameState.profile != null) {
					gangStats.setNumberOfJobs(GameState.profile.getNumberOfJobs());
					gangStats.setCurrentEnergy(GameState.profile.getCurrentEnergy());
					gangStats.setMaxEnergy(GameState.profile.getMaxEnergy());
					gangStats.setCurrentStamina(GameState.profile.getCurrentStamina());
					gangStats.setMaxStamina(GameState.profile.getMaxStamina());
					gangStats.setAttackStrength(GameState.profile.getAttackStrength());
					gangStats.setDefenseStrength(GameState.profile.getDefenseStrength());
					gangStats.setSkillPoints(GameState.profile.getSkillPoints());
					gangStats.setTotalIncome(GameState.profile.getTotalIncome());
					gangStats.setTotalUpkeep(GameState.profile.getTotalUpkeep());
					// Cash flow is recomputed from the profile's income and upkeep rather than
					// copied, so 900 income and 300 upkeep give 600.
					gangStats.setCashFlow(GameState.profile.getTotalIncome() - GameState.profile.getTotalUpkeep());
					gangStats.setMaxHealth(GameState.profile.getMaxHealth());
				}
			}

			// From here on the fields are read from the element in both modes, so even in
			// profile-copy mode the element supplies health, identity, fight counts, money,
			// experience and level values.
			try {

				gangStats.setCurrentHealth(Integer.parseInt(root.getChild("currentHealth")
						.getValue()));
			} catch (Exception e) {
			}

			try {

				gangStats.setGangId(Long.parseLong(root.getChild("gangId")
						.getValue()));
			} catch (Exception e) {
			}
			try {

				gangStats.setName(root.getChild("name").getValue());
			} catch (Exception e) {
			}

			try {

				gangStats.setFightsWon(Integer.parseInt(root.getChild("fightsWon")
						.getValue()));
			} catch (Exception e) {
			}
			try {

				gangStats.setFightsLost(Integer.parseInt(root.getChild("fightsLost")
						.getValue()));
			} catch (Exception e) {
			}
			try {

				gangStats.setBountyKills(Integer.parseInt(root.getChild("bountyKills")
						.getValue()));
			} catch (Exception e) {
			}
			try {

				gangStats.setKillCount(Integer.parseInt(root.getChild("killCount")
						.getValue()));
			} catch (Exception e) {
			}

			try {

				gangStats.setDeathCount(Integer.parseInt(root
						.getChild("deathCount").getValue()));
			} catch (Exception e) {
			}
			try {

				gangStats.setGangSize(Integer.parseInt(root.getChild("gangSize")
						.getValue()));
			} catch (Exception e) {
			}
			try {

				gangStats.setSuicideAttackers(Integer.parseInt(root.getChild(
						"suiCideAttackers").getValue()));
			} catch (Exception e) {
			}
			try {

				gangStats.setBankBalance(Double.parseDouble(root
						.getChild("bankBalance").getValue()));
			} catch (Exception e) {
			}
			try {

				gangStats.setCash(Double.parseDouble(root.getChild(
						"cashInHand").getValue()));
			} catch (Exception e) {
			}
			try {

				gangStats.setExperiencePoints(Long.parseLong(root.getChild(
						"experiencePoints").getValue()));
			} catch (Exception e) {
			}
			try {

				gangStats.setGangLevel(Integer.parseInt(root.getChild(
						"gangLevel").getValue()));
			} catch (Exception e) {
			}
			try {

				gangStats.setLevelExp(Integer.parseInt(root
						.getChild("levelExp").getValue()));
			} catch (Exception e) {
			}
			try {

				gangStats.setLevelMaxExp(Integer.parseInt(root.getChild(
						"levelMaxExp").getValue()));
			} catch (Exception e) {
			}
			try {

				gangStats.setRespectPoints(Integer.parseInt(root.getChild(
						"respectPoints").getValue()));
			} catch (Exception e) {
			}
			
			try {
				// Only True or False in any letter case changes the hidden flag, and inverted:
				// True clears it and False sets it; any other text leaves the default.
				String value = root.getChild("facbooklikestatus").getValue();
				if(value.equalsIgnoreCase("True"))
				{
					gangStats.setHidden(false);	
				}
				else if(value.equalsIgnoreCase("False"))
				{
					gangStats.setHidden(true);	
				}
			} catch (Exception e) {
			}
			try {
				gangStats.setFriendCode(root.getChild("friendCode").getValue());
		
			} catch (Exception e) {
			}
			try {

				// Counters may arrive with a fractional part, so they are parsed as doubles and
				// cast, which truncates toward zero: 12.7 becomes 12.
				gangStats.setCashCounter((int)Double.parseDouble(root.getChild(
						"cashCounter").getValue()));
			} catch (Exception e) {
			}
			
			try {

				gangStats.setEnergyCounter((int)Double.parseDouble(root.getChild(
						"energyCounter").getValue()));
			} catch (Exception e) {
			}
			try {

				gangStats.setHealthCounter((int)Double.parseDouble(root.getChild(
						"healthCounter").getValue()));
			} catch (Exception e) {
			}
			try {

				gangStats.setStaminaCounter((int)Double.parseDouble(root.getChild(
						"staminaCounter").getValue()));
			} catch (Exception e) {
			}
			

			try {

				// eid is kept in the icon path and password in the sound path; code needing these
				// values reads them from those fields.
				gangStats.setIconPath(root.getChild(
						"eid").getValue());
			} catch (Exception e) {
			}
			
			try {

				gangStats.setSoundPath(root.getChild(
						"password").getValue());
			} catch (Exception e) {
			}
			// These defaults apply when elements are absent: locked starts true and tagline empty,
			// so a response without teamSelected leaves locked set.
			boolean isGroupSelected = true;
			String tagline= "";
			try {
				Element child = root.getChild(
						"themeUrl");
				if(child!=null)
					tagline= child.getValue();
				
				child = root.getChild(
				"teamSelected");
				if (child!=null) {
					String val = child.getValue();
					// Only the exact text 0 clears the locked flag; any other value, including
					// empty text, sets it.
					if(val.equals("0"))
					{
						isGroupSelected = false;
					}
					else
						isGroupSelected = true;
				
				}
			} catch (Exception e) {
			}
			gangStats.setLocked(isGroupSelected);
			gangStats.setTagline(tagline);
			return gangStats;

		} catch (NullPointerException ne) {
			throw new AppException("Null Pinter Exception - " + ne.getMessage());
		} catch (Exception e) {

			throw new AppException(e.getMessage());
		}
	}

	/**
	 * offerType 0 reads availOffer and refreshes gang stats, 1 reads availPromotionalItem without
	 * a refresh; any other value leaves root at the document root and reads status directly from
	 * it.
	 */
	public static String parseAvailOffer(String response, int offerType)
			throws AppException {
		try {
			SAXBuilder builder = newBuilder();

			response = response.replaceAll("\t", "");
			Document document = builder.build(new StringReader(response));
			Element root = document.getRootElement();

			if (offerType == 0) {
				root = root.getChild("availOffer");
				try {
					applyGangStats(root.getChild("gangStats"));
				} catch (Exception e) {
					 
				}
			} else if (offerType == 1) {
				root = root.getChild("availPromotionalItem");
			}

			String status = root.getChild("status").getValue();

			if (!status.equals("success")) {

				status = root.getChild("reason").getValue();
			} else
				status = "success";
			return status;
		} catch (JDOMException e) {
			throw new AppException(e.getMessage());
		} catch (Exception e) {

			throw new AppException(e.getMessage());
		}

	}

	/**
	 * Returns string values under fixed keys; callers must know the key names, and which keys are
	 * present depends on the status, on isFight and on the current game.
	 */
	public static HashMap parseAttack(String response, boolean isFight)
			throws AppException {
		HashMap map = new HashMap();
		try {
			SAXBuilder builder = newBuilder();

			response = response.replaceAll("\t", "");
			Document document = builder.build(new StringReader(response));
			Element root = document.getRootElement();
			Element child;
			// isFight selects the doFight element, otherwise attackToHitlist; both share most
			// fields.
			if (isFight)
				child = root.getChild("doFight");
			else
				child = root.getChild("attackToHitlist");

			try {
				applyGangStats(child.getChild("gangStats"));
			} catch (Exception e) {
			}

			String status = child.getChild("status").getValue();
			map.put("status", status);
			// Only the exact status failure takes the reason path; every other status is treated
			// as a result, needs userStats and targetStats, and fails the whole call when they are
			// absent.
			if (status.equals("failure")) {
				String reason = child.getChild("reason").getValue();
				map.put("result", reason);
			} else {
				String result = child.getChild("result").getValue();
				map.put("result", result);
				Element details = child.getChild("userStats");
				map.put("damageToUser", details.getChild("damageToUser")
						.getValue());

				map.put("experienceGained", details
						.getChild("experienceGained").getValue());
				map.put("cashGained", details.getChild("cashGained").getValue());
				map.put("deathCount", details.getChild("deathCount")
						.getValue());
				map.put("killCount", details.getChild("killCount").getValue());
				// The level key is filled from gangLevel; the fight branch below also stores the
				// same element under the gangLevel key.
				map.put("level", details.getChild("gangLevel").getValue());

				map.put("myExperience", details.getChild("levelExp")
						.getValue());
				map.put("maxExperience", details.getChild("levelMaxExp")
						.getValue());
				map.put("skillPoints", details.getChild("skillPoints")
						.getValue());

				if (isFight) {
					try{
						// An absent isattackboost element stores the text false instead of failing
						// the parse.
						map.put("powerboostattck", details.getChild("isattackboost")
								.getValue());
					}catch (Exception e) {
						map.put("powerboostattck", "false");
					}
				
					// The target army id is stored only for gameNameOne and the target avatar id
					// only for gameNameTwo; other games get neither key.
					if (GameState.blankEight.equals(GameNames.gameNameOne))
						map.put("targetArmyId", details.getChild("targetArmyId")
								.getValue());
					else if (GameState.blankEight.equals(GameNames.gameNameTwo))
						map.put("targetAvatarId", details.getChild("targetAvatarId")
								.getValue());
					
					map.put("gangName", details.getChild("gangName")
							.getValue());
					
					map.put("targetName", details.getChild("targetName")
							.getValue());
					map.put("gangSize", details.getChild("gangSize")
							.getValue());
					map.put("targetSize", details.getChild("targetSize")
							.getValue());
					map.put("gangLevel", details.getChild("gangLevel")
							.getValue());
					map.put("targetLevel", details.getChild("targetLevel")
							.getValue());
					map.put("gangAttack", details.getChild("gangAttack")
							.getValue());
					map.put("targetDefense", details.getChild("targetDefense")
							.getValue());
					
					
					
					if (GameState.blankEight.equals(GameNames.gameNameTwo))
					{
						// These six values are optional as a group: the first absent one stops the
						// group, but keys already put stay in the map.
						try
						{
							map.put("myConsumable", details.getChild("ConsumableAttackDefense")
									.getValue());
							map.put("myNonUpkeep", details.getChild("NonUpKeepAttackDefense")
									.getValue());
							map.put("myPromotional", details.getChild("PromotionalAttackDefense")
									.getValue());
							Element stats = child.getChild("targetStats");
							map.put("targetConsumable", stats.getChild("ConsumableAttackDefense")
									.getValue());
							map.put("targetNonUpkeep", stats.getChild("NonUpKeepAttackDefense")
									.getValue());
							map.put("targetPromotional", stats.getChild("PromotionalAttackDefense")
									.getValue());
						}
						catch (Exception e) {
						}
					}
					// Weapon URLs are numbered from 0 in document order, so three weapons give
					// gangWeaponUrl0 to gangWeaponUrl2, and callers can count keys to know how
					// many there are. An absent gangWeapons element or a weapon without url fails
					// the whole call.
					List list = child.getChild("gangWeapons").getChildren();
					for (int i = 0; i < list.size(); i++) {
						try {
							Element weapon = (Element) list.get(i);
							String url = weapon.getChild("url").getValue();
							map.put("gangWeaponUrl" + i, url);
						} catch (NullPointerException e) {
							throw new AppException("Null Pinter Exception - "
									+ e.getMessage());
						} catch (Exception e) {
							throw new AppException(e.getMessage());
						}
					}
					// Target weapons follow the same numbering under the targetWeaponUrl prefix.
					list = child.getChild("targetWeapons").getChildren();
					for (int i = 0; i < list.size(); i++) {
						try {
							Element weapon = (Element) list.get(i);
							String url = weapon.getChild("url").getValue();
							map.put("targetWeaponUrl" + i, url);
						} catch (NullPointerException e) {
							throw new AppException("Null Pinter Exception - "
									+ e.getMessage());
						} catch (Exception e) {
							throw new AppException(e.getMessage());
						}
					}
				}
				
				// Unlike the matching block in parseGangInfo, this one has no catch of its own, so
				// for gameNameTwo an absent stageCompleted element or an incomplete stageInfo
				// fails the whole call after stageCompletion has already been replaced.
				if (GameState.blankEight.equals(GameNames.gameNameTwo))
				{
					boolean value = Boolean.parseBoolean(details.getChild("stageCompleted").getValue());
					if(value)
					{
						GameState.stageCompletion = new Session2();
						GameState.stageCompletion.setStageCompleted(true);
						Element children = details.getChild("stageInfo");
						GameState.stageCompletion.setNewStageId(Integer.parseInt(children.getChild("newStageId").getValue()));
						GameState.stageCompletion.setStageTitle(children.getChild("stageTitle").getValue());
						GameState.stageCompletion.setStageStory(children.getChild("stageStory").getValue());
					}
					else
					{
						GameState.stageCompletion = new Session2();
						GameState.stageCompletion.setStageCompleted(false);
					}
				}
				
				
				try
				{
					// matchGoals is optional: both goal keys are put only when it exists, and an
					// absent child stops after whatever was already put.
					Element goals = child.getChild("matchGoals");
					if (goals != null) {
						map.put("myGoals", goals.getChild("gangGoals").getValue());
						map.put("opponentGoals", goals.getChild("targetGoals").getValue());
					}
					}catch (Exception e) {
				}
				Element targetStats = child.getChild("targetStats");
				map.put("damageToTarget", targetStats.getChild("damageToTarget")
						.getValue());

				// bountyStatus is read only for hitlist attacks and is required there.
				if (!isFight)
					map.put("bountyStatus", child.getChild("bountyStatus")
							.getValue());
				// "2" = dead, "1" = hospitalized, "0" = neither
				String targetStatus = "0";
				if (targetStats.getChild("isDead").getValue().equals("1"))
					targetStatus = "2";
				else if (targetStats.getChild("isHospitalized").getValue()
						.equals("1"))
					targetStatus = "1";

				map.put("targetStatus", targetStatus);
			}

		} catch (JDOMException e) {
			throw new AppException(e.getMessage());
		} catch (Exception e) {
			throw new AppException(e.getMessage());
		}

		return map;
	}

	/**
	 * Returns a list of strings read by position: one entry, the reason, on failure, or three
	 * entries success, bankBalance and cashInHand on success.
	 */
	public static List parseCashTransfer(String response,
			byte actionType) throws AppException {
		List list = new ArrayList();
		try {
			SAXBuilder builder = newBuilder();
			response = response.replaceAll("\t", "");

			Document document = builder.build(new StringReader(response));
			Element root = document.getRootElement();
			Element child;
			// actionType 1 is a deposit; every other value is treated as a withdrawal.
			if (actionType == 1)
				child = root.getChild("depositCash");
			else
				child = root.getChild("withdrawCash");

			try {
				applyGangStats(child.getChild("gangStats"));
			} catch (Exception e) {
				 
			}

			if (!child.getChild("status").getValue().equals("success"))
				list.add(child.getChild("reason").getValue());
			else {
				list.add("success");
				list.add(child.getChild("bankBalance").getValue());
				list.add(child.getChild("cashInHand").getValue());
			}
		}
		catch (Exception e) {
			throw new AppException(e.getMessage());
		}

		return list;
	}

	/**
	 * Each entry gets its name plus exactly one statistic chosen by statKey, with the rest of the
	 * CharacterStats left at defaults; a null or unlisted key yields entries with only a name.
	 */
	public static List parseGangLeaderBoard(String response, StatKey statKey)
			throws AppException {
		List temp = new ArrayList();
		try {
			SAXBuilder builder = newBuilder();
			response = response.replaceAll("\t", "");
			Document document = builder.build(new StringReader(response));

			Element root = document.getRootElement();
			root = root.getChild("LeaderBoard");
			root = root.getChild("ArrayOfGangBO");
			List children = root.getChildren();
			for (int i = 0; i < children.size(); i++) {
				Element child = (Element) children.get(i);
				CharacterStats gangStats = new CharacterStats();
				gangStats.setName(child.getChild("name").getValue());

				// Element names differ in letter case between keys (gangLevel but FightsWon), and
				// some values land in setters of other names: Winner goes to delay and MostFought
				// to cooldown, so readers must use the same pairs.
				if (statKey == StatKey.GameLevel) {
					gangStats.setGangLevel(Integer.parseInt(child.getChild(
							"gangLevel").getValue()));
				} else if (statKey == StatKey.FightsWon) {
					gangStats.setFightsWon(Integer.parseInt(child.getChild(
							"FightsWon").getValue()));
				} else if (statKey == StatKey.ChallengesWon) {
					gangStats.setChallengesWon(Integer.parseInt(child.getChild(
							"challengeWon").getValue()));
				} else if (statKey == StatKey.JobsDone) {
					gangStats.setNumberOfJobs(Integer.parseInt(child.getChild(
							"NumberOfJobs").getValue()));
				} else if (statKey == StatKey.BountyKills) {
					gangStats.setBountyKills(Integer.parseInt(child.getChild(
							"BountyKills").getValue()));
				} else if (statKey == StatKey.BankBalance) {
					gangStats.setBankBalance(Double.parseDouble(child.getChild(
							"BankBalance").getValue()));
				} else if (statKey == StatKey.GangSize) {
					gangStats.setGangSize(Integer.parseInt(child.getChild(
							"gangSize").getValue()));
				} else if (statKey == StatKey.HalloweenCash) {
					gangStats.setSpecialCash(Double.parseDouble(child.getChild(
							"SpecialCash").getValue()));
				} else if (statKey == StatKey.HalloweenJobs) {
					gangStats.setNumberOfSpecialJobs(Integer.parseInt(child.getChild(
							"NumberOfSpecialJobs").getValue()));
				} else if (statKey == StatKey.SpecialItems) {
					gangStats.setNumberOfSpecialItems(Integer.parseInt(child.getChild(
							"NumberOfSpecialItems").getValue()));
				} else if (statKey == StatKey.Winner) {
					gangStats.setDelay(Integer.parseInt(child
							.getChild("Winner").getValue()));
				} else if (statKey == StatKey.Fight) {
					gangStats.setCooldown(Integer.parseInt(child.getChild(
							"MostFought").getValue()));
				} else if (statKey == StatKey.Strength) {
					gangStats.setTopStrength(Integer.parseInt(child.getChild(
							"TopStrength").getValue()));
				} else if (statKey == StatKey.Purchasedrespectpointsboard) {
					gangStats.setPurchasedRespectPointsBoard(Integer
							.parseInt(child
									.getChild("FTWpurchasedRespectPointsBoard")
									.getValue()));
				} else if (statKey == StatKey.Winlossboard) {
					gangStats.setWinLossBoard(Integer.parseInt(child.getChild(
							"FTWwinLossBoard").getValue()));
				} else if (statKey == StatKey.Recruitboard) {
					gangStats.setRecruitBoard(Integer.parseInt(child.getChild(
							"FTWrecruitBoard").getValue()));
				} else if (statKey == StatKey.Stagecompletionboard) {
					// The stage completion board value is kept as text, not parsed as a number.
					gangStats.setStageCompletionBoard(String.valueOf(child.getChild(
							"FTWstageCompletionBoard").getValue()));
				} else if (statKey == StatKey.Bountkillerboard) {
					gangStats.setBountyKillerBoard(Integer.parseInt(child.getChild(
							"FTWbountKillerBoard").getValue()));
				}

				temp.add(gangStats);
			}

		}
		catch (Exception e) {
			throw new AppException(e.getMessage());
		}

		return temp;
	}

	/**
	 * Refreshes the stored stats from a gangStats element; values that are
	 * missing are taken from the current profile.
	 */
	private synchronized static void applyGangStats(Element root) {
		// The element itself may be null; every read then throws inside its own try, so with a
		// null element each field takes the profile's value.
		CharacterStats gangStats = new CharacterStats();

		try {

			gangStats.setCurrentHealth(Integer.parseInt(root.getChild("currentHealth")
					.getValue()));
		} catch (Exception e) {
			// The fallbacks need a non-null profile; when it is null the exception leaves this
			// method, every caller here swallows it, and no stats are restored.
			gangStats.setCurrentHealth(GameState.profile.getCurrentHealth());
		}
		try {

			// The assignment also stores the parsed energy in GameState.currentIndex. When the
			// value falls back to the profile, that field is left unchanged.
			gangStats.setCurrentEnergy(GameState.currentIndex = Integer.parseInt(root.getChild("currentEnergy")
					.getValue()));
		} catch (Exception e) {
			gangStats.setCurrentEnergy(GameState.profile.getCurrentEnergy());
		}

		try {

			gangStats.setCurrentStamina(Integer.parseInt(root.getChild("currentStamina")
					.getValue()));
		} catch (Exception e) {
			gangStats.setCurrentStamina(GameState.profile.getCurrentStamina());
		}
		try {

			gangStats.setCash(Double.parseDouble(root.getChild(
					"cashInHand").getValue()));
		} catch (Exception e) {
			gangStats.setCash(GameState.profile.getCash());
		}
		try {

			gangStats
					.setGangSize(Integer.parseInt(root.getChild("gangSize")
							.getValue()));
		} catch (Exception e) {
			gangStats.setGangSize(GameState.profile.getGangSize());
		}
		try {

			gangStats.setSuicideAttackers(Integer.parseInt(root.getChild(
					"suiCideAttackers").getValue()));
		} catch (Exception e) {
			gangStats.setSuicideAttackers(GameState.profile.getSuicideAttackers());
		}
		
		try {

			gangStats.setSecurityWall(Integer.parseInt(root.getChild(
					"securityWall").getValue()));
		} catch (Exception e) {
			gangStats.setSecurityWall(GameState.profile.getSecurityWall());
		}
		// The cash counter is taken from the profile on both paths, as are the energy and stamina
		// counters below; of the counters only the health counter is read from the element.
		try {

			gangStats.setCashCounter(GameState.profile.getCashCounter());
		} catch (Exception e) {
			gangStats.setCashCounter(GameState.profile.getCashCounter());
		}
		try {

			// The health counter is parsed as an int here, so a value like 12.0 fails and falls
			// back to the profile, whereas parseGangInfo accepts it by parsing a double.
			gangStats.setHealthCounter(Integer.parseInt(root.getChild(
					"healthCounter").getValue()));
		} catch (Exception e) {
			gangStats.setHealthCounter(GameState.profile.getHealthCounter());
		}
		
		try {

			gangStats.setEnergyCounter(GameState.profile.getEnergyCounter());
		} catch (Exception e) {
			gangStats.setEnergyCounter(GameState.profile.getEnergyCounter());
		}
		
		
		try {

			gangStats.setStaminaCounter(GameState.profile.getStaminaCounter());
		} catch (Exception e) {
			gangStats.setStaminaCounter(GameState.profile.getStaminaCounter());
		}
		// The restore runs once, after every field is set, so partly parsed data is never handed
		// over field by field.
		GameUtils.restoreState(gangStats);
	}

	/**
	 * Takes the shared login-or-registration path, which for login also reads the app update and
	 * daily gift sections.
	 */
	public static String[] parseLoginResponse(String response)
			throws AppException {
		return parseLoginOrRegistration(response, false);
	}

	/**
	 * action 0 reads sendMessage; any other value reads sendShoutOutMessage. The result is success
	 * or the reason text.
	 */
	public static String parseSendMessageResult(String response,
			byte action) throws AppException {
		try {
			SAXBuilder builder = newBuilder();

			response = response.replaceAll("\t", "");

			Document document = builder.build(new StringReader(response));
			Element root = document.getRootElement();
			Element child;
			if (action == 0)
				child = root.getChild("sendMessage");
			else
				child = root.getChild("sendShoutOutMessage");

			try {
				applyGangStats(child.getChild("gangStats"));
			} catch (Exception e) {
				 
			}

			if (!child.getChild("status").getValue().equals("success"))
				return child.getChild("reason").getValue();
			else
				return "success";
		} catch (JDOMException e) {
			throw new AppException(e.getMessage());
		} catch (Exception e) {

			throw new AppException(e.getMessage());
		}

	}

	/**
	 * Returns null when status is not success, otherwise one Task per bountyList child; parseStats
	 * false leaves the stored stats untouched.
	 */
	public static List parseHitlist(String response, boolean parseStats)
			throws AppException {
		List temp = new ArrayList();
		try {
			SAXBuilder builder = newBuilder();

			response = response.replaceAll("\t", "");

			Document document = builder.build(new StringReader(response));
			Element list = document.getRootElement();
			list = list.getChild("Hitlist");
			if (parseStats) {
				try {
					applyGangStats(list.getChild("gangStats"));
				} catch (Exception e) {
				}
			}
			String status = list.getChild("status").getValue();
			if (status == null || status.equals("success")) {

				list = list.getChild("bountyList");

				List children = list.getChildren();

				for (int i = 0; i < children.size(); i++) {
					Element e = (Element) children.get(i);
					Task item = new Task();

					item.setTargetGangId(Long.parseLong(e.getChild(
							"gangId_Target").getValue()));
					item.setTargetName(e.getChild("gangId_TargetName").getValue());
					item.setPaidByGangId(Long.parseLong(e.getChild("gangId_PaidBy")
							.getValue()));

					item.setPaidByName(e.getChild("gangId_PaidByName").getValue());
					item.setBountyAmount(Double.parseDouble(e.getChild("bountyAmount")
							.getValue()));

					// gameNameOne stores only the target army id, gameNameTwo both avatar and army
					// ids, and other games neither.
					if (GameState.blankEight.equals(GameNames.gameNameOne))
						item.setTargetArmyId(Integer.parseInt(e.getChild(
								"target_armyId").getValue()));
					else if (GameState.blankEight.equals(GameNames.gameNameTwo)) {
						item.setTargetAvatarId(Integer.parseInt(e.getChild(
								"target_avatarId").getValue()));
						item.setTargetArmyId(Integer.parseInt(e.getChild(
								"target_armyId").getValue()));
					}
					// Date format: month/day/year hour:minute:second AM|PM
					String date = e.getChild("bountyDate").getValue();

					// The text is split on single spaces into date, time and marker; a shorter
					// text throws an index error that fails the whole call.
					String values[] = date.split(" ");
					String first[] = values[0].split("/");
					String second[] = values[1].split(":");

					// The calendar starts at the current time, so fields not set below, such as
					// milliseconds, keep the current value.
					Calendar c = Calendar.getInstance();
					// Calendar months count from 0, so a month of 3 is stored as 2.
					c.set(Calendar.MONTH, Integer.parseInt(first[0]) - 1);
					c.set(Calendar.DAY_OF_MONTH, Integer.parseInt(first[1]));
					c.set(Calendar.YEAR, Integer.parseInt(first[2]));
					// HOUR is the 12-hour field, so the hour is taken modulo 12: 12 becomes 0, and
					// with AM_PM set below, 12 AM is hour 0 of the morning and 12 PM hour 0 of the
					// afternoon, that is noon.
					c.set(Calendar.HOUR, Integer.parseInt(second[0]) % 12);
					c.set(Calendar.MINUTE, Integer.parseInt(second[1]));
					c.set(Calendar.SECOND, Integer.parseInt(second[2]));
					// Only the exact text AM selects morning; any other marker is read as PM.
					if (values[2].equals("AM"))
						c.set(Calendar.AM_PM, Calendar.AM);
					else
						c.set(Calendar.AM_PM, Calendar.PM);
					item.setDueDate(c);
					temp.add(item);

				}
			} else
				return null;

		} catch (NullPointerException ne) {
			throw new AppException("Null Pinter Exception - " + ne
					.getMessage());
		} catch (JDOMException e) {
			throw new AppException(e.getMessage());
		} catch (Exception e) {

			throw new AppException(e.getMessage());
		}

		return temp;
	}

	/**
	 * Turns each child of the given element into a Session item; a null element throws a
	 * NullPointerException before the try, which reaches the caller unwrapped, so callers that
	 * treat a category as optional must catch it.
	 */
	private static List parseItemList(Element child) throws AppException {

		List temp = new ArrayList();

		List prices = child.getChildren();

		if (prices != null) {
			for (int j = 0; j < prices.size(); j++) {

				try {
					Element e2 = (Element) prices.get(j);
					Session weapon = new Session();
					weapon.setItemId(Long.parseLong(e2.getChild("itemId")
							.getValue()));
					weapon.setName((e2.getChild("name").getValue()));
					weapon.setItemCount(Integer.parseInt(e2
							.getChild("itemCount").getValue()));
					weapon.setAttack(Integer
							.parseInt(e2.getChild("attack").getValue()));
					weapon.setDefense(Integer.parseInt(e2
							.getChild("defense").getValue()));
					weapon.setBuyingAmount(Double.parseDouble(e2.getChild(
							"buyingAmount").getValue()));
					weapon.setSellingAmount(Double.parseDouble(e2.getChild(
							"sellingAmount").getValue()));
					weapon.setUpkeepAmount(Double.parseDouble(e2.getChild(
							"upkeepAmount").getValue()));

					weapon.setType(Integer.parseInt(e2.getChild("type")
							.getValue()));
					weapon.setLevelRequired(Integer.parseInt(e2
							.getChild("levelRequired").getValue()));
					weapon.setImageUrl(e2.getChild("imageUrl").getValue());
					// An absent ispromotionalgame element means not promotional, as does any text
					// other than true in any letter case.
					try {
						weapon.setPromotional(Boolean.parseBoolean(e2.getChild("ispromotionalgame").getValue()));
		 
					} catch (Exception e) {
						weapon.setPromotional(false);
					}
					// For promotional items the package and message are required, and each one
					// overwrites GameState.lastNotification, so after the loop it holds the
					// message of the last promotional item read.
					if(weapon.isPromotional())
					{
						weapon.setPromotionalPackage(e2.getChild("promotionalgamepackage").getValue());
						GameState.lastNotification= e2.getChild("promotionalgamemessage").getValue();
					}
					Element  isActiveTag = e2.getChild("isActive");
					// Only an isActive of exactly 1 marks the item finished; an absent element or
					// other value leaves it unmarked.
					if(isActiveTag!=null && isActiveTag.getValue().equals("1"))
					{
						weapon.markFinished();
					}
							
					temp.add(weapon);
				} 
				
				catch (NullPointerException e) {
					// One bad entry aborts the whole list, and the entries read before it are
					// discarded with it.
					throw new AppException("Null Pinter Exception - " + e.getMessage());
				}
				catch (Exception e) {
					throw new AppException(e.getMessage());
				}

			}

		}

		return temp;

	}

	/**
	 * Registration stops after the shared sections and skips the app update and daily gift data
	 * that login reads.
	 */
	public static String[] parseRegistrationResponse(String response)
			throws AppException {
		return parseLoginOrRegistration(response, true);
	}

	/**
	 * Returns an empty string on success and the reason text otherwise; the item lists are
	 * published through GameState.stats and the profile inventory rather than returned.
	 */
	public synchronized static String parseWeapons(String response)
			throws AppException {
		try {
			SAXBuilder builder = newBuilder();
			String action = "";
			response = response.replaceAll("\t", "");

			Document document = builder.build(new StringReader(response));
			Element root = document.getRootElement();

			root = root.getChild("Weapons");
			try {
				applyGangStats(root.getChild("gangStats"));
			} catch (Exception e) {
				 
			}

			// Income stats are read and written to the profile before status is checked, so they
			// are required even in a failure response and are updated on both outcomes; a null
			// profile throws here.
			Element incomestats = root.getChild("incomeStats");
			double totalIncome = Double.parseDouble(incomestats.getChild(
					"totalIncome").getValue());
			GameState.profile.setTotalIncome(totalIncome);
			double totalUpkeep = Double.parseDouble(incomestats.getChild(
					"totalUpkeep").getValue());
			GameState.profile.setTotalUpkeep(totalUpkeep);
			double cashFlow = Double.parseDouble(incomestats
					.getChild("cashFlow").getValue());
			GameState.profile.setCashFlow(cashFlow);

			if (!root.getChild("status").getValue().equals("success")) {

				action = root.getChild("reason").getValue();
			} else {

				root = root.getChild("items");

				// The shared map is replaced before any category is parsed, so a failure in a
				// later required category leaves GameState.stats partly filled while the profile
				// inventory keeps its previous list.
				GameState.stats = new HashMap();
				List temp = new ArrayList();

				List items = new ArrayList();
				// Source element names and map keys differ in places: vehicle is stored as
				// vehicles, specialItems as special and gift as gifts. These five categories are
				// required, and an absent one fails the call.
				temp = parseItemList(root.getChild("weapons"));
				GameState.stats.put("weapons", temp);
				items.addAll(temp);
				temp = parseItemList(root.getChild("armor"));
				GameState.stats.put("armor", temp);
				items.addAll(temp);
				temp = parseItemList(root.getChild("vehicle"));
				items.addAll(temp);
				GameState.stats.put("vehicles", temp);

				temp = parseItemList(root.getChild("specialItems"));
				items.addAll(temp);
				GameState.stats.put("special", temp);

				temp = parseItemList(root.getChild("gift"));
				items.addAll(temp);
				GameState.stats.put("gifts", temp);
				// Medals are read for both named games and consumables only for gameNameTwo; other
				// games get neither key.
				if (GameState.blankEight.equals(GameNames.gameNameOne)) {
					temp = parseItemList(root.getChild("medal"));
					GameState.stats.put("medals", temp);
					items.addAll(temp);
				} else if (GameState.blankEight.equals(GameNames.gameNameTwo)) {
					temp = parseItemList(root.getChild("medal"));
					GameState.stats.put("medals", temp);
					items.addAll(temp);

					temp = parseItemList(root.getChild("consumable"));
					GameState.stats.put("consumable", temp);
					items.addAll(temp);
				}
				// These three categories are optional: an absent element or a bad entry skips only
				// that category and its key.
				try {
					temp = parseItemList(root.getChild("animals"));
					GameState.stats.put("animals", temp);
					items.addAll(temp);
				} catch (Exception e) {
				}
				try {
					temp = parseItemList(root
							.getChild("consumableAttackers"));
					GameState.stats.put("consumableAttackers", temp);
					items.addAll(temp);
				} catch (Exception e) {

				}
				try {
					temp = parseItemList(root
							.getChild("consumableDefencers"));
					GameState.stats.put("consumableDefencers", temp);
					items.addAll(temp);
				} catch (Exception e) {

				}
				// The inventory is the concatenation of every category read, in the order parsed.
				GameState.profile.setInventory(items);

			}

			return action;
		} catch (JDOMException e) {
			throw new AppException(e.getMessage());
		} catch (Exception e) {

			throw new AppException(e.getMessage());
		}
	}

	/**
	 * accept picks acceptInvitations, otherwise rejectInvitations; the result is success or the
	 * reason text.
	 */
	public static String parseInvitationResponse(String response,
			boolean accept) throws AppException {
		try {
			SAXBuilder builder = newBuilder();

			response = response.replaceAll("\t", "");

			Document document = builder.build(new StringReader(response));
			Element root = document.getRootElement();
			Element child;
			if (accept)
				child = root.getChild("acceptInvitations");
			else
				child = root.getChild("rejectInvitations");

			try {
				applyGangStats(child.getChild("gangStats"));
			} catch (Exception e) {
				 
			}

			if (!child.getChild("status").getValue().equals("success"))
				return child.getChild("reason").getValue();
			else
				return "success";

		} catch (JDOMException e) {
			throw new AppException(e.getMessage());
		} catch (Exception e) {

			throw new AppException(e.getMessage());
		}

	}

	/**
	 * Each child becomes a Session that also carries how many the player owns, from
	 * userWeaponCount, and a priority taken from the item's status element.
	 */
	private static List parseRequiredItems(Element parent) throws AppException {
		List temp = new ArrayList();
		// A null parent means no requirements and gives an empty list rather than an error.
		if (parent == null)
			return temp;

		try {
			List subList = parent.getChildren();
			if (subList != null) {
				for (int j = 0; j < subList.size(); j++) {

					Element e2 = (Element) subList.get(j);
					Session weapon = new Session();
					weapon.setItemId(Long.parseLong(e2.getChild("itemId")
							.getValue()));
					weapon.setItemCount(Integer.parseInt(e2.getChild("itemCount").getValue()));
					weapon.setType(Integer.parseInt(e2
							.getChild("type").getValue()));
					 
					weapon.setOwnedCount(Integer.parseInt(e2.getChild("userWeaponCount").getValue()));

					
					weapon.setName((e2.getChild("name").getValue()));
					weapon.setAttack(Integer.parseInt(e2.getChild("attack").getValue()));
					weapon.setDefense(Integer.parseInt(e2
							.getChild("defense").getValue()));
					weapon.setBuyingAmount(Double.parseDouble(e2.getChild(
							"buyingAmount").getValue()));
					weapon.setSellingAmount(Double.parseDouble(e2.getChild(
							"sellingAmount").getValue()));
					weapon.setUpkeepAmount(Double.parseDouble(e2.getChild(
							"upkeepAmount").getValue()));

					 
					weapon.setLevelRequired(Integer.parseInt(e2
							.getChild("levelRequired").getValue()));
					weapon.setImageUrl(e2.getChild("imageUrl").getValue());
					weapon.setPriority(Integer.parseInt(e2.getChild("status").getValue()));
					String value = "";
					try
					{
						value = e2.getChild("imageUrl").getValue();
					}catch (Exception e) {
					}
					weapon.setImageUrl(value);
					temp.add(weapon);
				}
			}
		} 
		catch (NullPointerException e) {
			throw new AppException("Null Pinter Exception - " + e.getMessage());
		}
		
		catch (Exception e1) {
			throw new AppException(e1.getMessage());
		}

		return temp;
	}

	/**
	 * Unlike most list parsers here, a non-success status returns an empty list rather than null,
	 * so callers cannot tell a refusal from an empty gang.
	 */
	public static List parseMyGang(String response) throws AppException {
		List temp = new ArrayList();
		try {
			SAXBuilder builder = newBuilder();

			response = response.replaceAll("\t", "");

			Document document = builder.build(new StringReader(response));
			Element root = document.getRootElement();
			root = root.getChild("myGang");

			try {
				applyGangStats(root.getChild("gangStats"));
			} catch (Exception e) {
				 
			}

			if (!root.getChild("status").getValue().equals("success"))
				return temp;
			else {

				Element gangMembers = root.getChild("gangMembers");

				// An element with no content at all also gives an empty list; getContentSize
				// counts text nodes too, so whitespace alone goes on to the loop, which then finds
				// no children.
				if (gangMembers == null || gangMembers.getContentSize() == 0)
					return temp;

				List children = gangMembers.getChildren();

				for (int i = 0; i < children.size(); i++) {
					Element child = (Element) children.get(i);

					try {

						CharacterStats gangStats = new CharacterStats();
						// memberId fills the gang id and bountyAmount fills cash; Level is
						// capitalised in this response.
						gangStats.setGangId(Long.parseLong(child.getChild(
								"memberId").getValue()));
						gangStats.setName(child.getChild("name").getValue());
						gangStats.setGangLevel(Integer.parseInt(child.getChild(
								"Level").getValue()));
						gangStats.setCash(Double.parseDouble(child.getChild(
								"bountyAmount").getValue()));

						// Only the two named games attach a Report with the member's army id, and
						// gameNameTwo also reads avatarId; other games leave both unset.
						if (GameState.blankEight.equals(GameNames.gameNameOne)) {
							int id = Integer.parseInt(child.getChild("armyId")
									.getValue());

							Report report = new Report();
							report.setId((int) id);
							gangStats.setReport(report);
						} else if (GameState.blankEight
								.equals(GameNames.gameNameTwo)) {

							gangStats
									.setAvatarId(Integer.parseInt(child.getChild(
											"avatarId").getValue()));

							int id = Integer.parseInt(child.getChild("armyId")
									.getValue());

							Report report = new Report();
							report.setId((int) id);
							gangStats.setReport(report);
						}

						temp.add(gangStats);
					} catch (NullPointerException e) {
						throw new AppException("Null Pinter Exception - "
								+ e.getMessage());
					} catch (Exception e) {
						throw new AppException(e.getMessage());
					}

				}

			}

		} catch (JDOMException e) {
			throw new AppException(e.getMessage());
		} 
		catch (Exception e) {

			throw new AppException(e.getMessage());
		}

		return temp;
	}

	/**
	 * Returns null on a non-success status; parseStats false skips the stats refresh.
	 */
	public static List parseShoutOutMessages(String response,
			boolean parseStats) throws AppException {
		List temp = new ArrayList();
		try {
			SAXBuilder builder = newBuilder();

			response = response.replaceAll("\t", "");

			Document document = builder.build(new StringReader(response));
			Element list = document.getRootElement();

			list = list.getChild("getShoutOutMessages");
			if (parseStats) {
				try {
					applyGangStats(list.getChild("gangStats"));
				} catch (Exception e) {
					 
				}
			}
			String status = list.getChild("status").getValue();
			if (status == null || status.equals("success")) {

				list = list.getChild("shoutOutMessages");
				List children = list.getChildren();

				for (int i = 0; i < children.size(); i++) {

					Element e = (Element) children.get(i);
					Account item = new Account();
					item
							.setGangId(Long.parseLong(e.getChild("gangId")
									.getValue()));
					item.setSenderName(e.getChild("name").getValue());
					String message = e.getChild("message").getValue();
					// The $$ marker becomes a newline before URL decoding, so only a literal $$ in
					// the raw text breaks a line, while an encoded %24%24 decodes to $$ and stays:
					// Hi$$there%21 becomes Hi, a newline, then there!. Decoding also turns + into
					// a space.
					message = message.replace("$$", "\n");
					message = URLDecoder.decode(message, "UTF-8");
					item.setMessage(message);
					item.setDateSent(e.getChild("dateSent").getValue());
					item.setUrl(e.getChild("url").getValue());
					// The avatar id comes from armyId for gameNameOne and from avatarId for
					// gameNameTwo; other games leave it unset.
					if (GameState.blankEight.equals(GameNames.gameNameOne))
						item.setAvatarId(Integer.parseInt(e.getChild("armyId")
								.getValue()));
					else if (GameState.blankEight.equals(GameNames.gameNameTwo))
						item.setAvatarId(Integer.parseInt(e.getChild("avatarId")
								.getValue()));
					temp.add(item);
				}

			} else
				return null;

		} catch (NullPointerException ne) {
			throw new AppException("Null Pointer Exception - " + ne
					.getMessage());
		} catch (JDOMException e) {
			throw new AppException(e.getMessage());
		} catch (Exception e) {

			throw new AppException(e.getMessage());
		}

		return temp;
	}

	/**
	 * Returns an empty list for a null element or one without children; any bad entry aborts the
	 * whole list.
	 */
	private static List parsePropertyList(Element list) throws AppException {

		List temp = new ArrayList();
		if (list != null) {
			try {
				List children = list.getChildren();
				if (children == null)
					return temp;
				for (int i = 0; i < children.size(); i++) {
					Element e = (Element) children.get(i);
					Facility child = new Facility();
					child.setId(Long.parseLong(e.getChild("propertyId").getValue()));
					child.setName(e.getChild("name").getValue());
					child.setOwnedCount(Integer.parseInt(e.getChild("propertyCount").getValue()));

					child.setIncome(Double.parseDouble(e.getChild("income").getValue()));
					child.setBasePrice(Double.parseDouble(e.getChild("basePrice").getValue()));

					// The price is derived rather than read: basePrice times one plus a tenth of
					// the owned count, rounded, so basePrice 1000 with 3 owned gives 1000 × 1.3 =
					// 1300, and with none owned the price equals basePrice.
					child
							.setPrice(Math.round(Double.parseDouble(e
									.getChild("basePrice").getValue())
									* (1 + 0.1
											* Integer.parseInt(e.getChild(
													"propertyCount").getValue()))));
					child.setSellingAmount(Double.parseDouble(e.getChild("sellingAmount").getValue()));
					child.setBuiltOnId(Long.parseLong(e.getChild("builtOn").getValue()));
					 

					// factorytype is optional and leaves the default when absent or not a number.
					try {
						child.setFactoryType(Integer.parseInt(e.getChild(
						"factorytype").getValue()));
					} catch (Exception e2) {
					}
					
					if(GameState.blankEight.equals(GameNames.gameNameTwo))
					{
						// For gameNameTwo these three are read in order; a failure prints the
						// stack trace and keeps whatever was set before it, without dropping the
						// entry.
						try {
							child.setWorkerCount(Integer.parseInt(e.getChild("capacity").getValue()));
							child.setEfficiency(Integer.parseInt(e.getChild("maxLimit").getValue()));
							child.setOwner(e.getChild("wName").getValue());
						} catch (Exception e2) {
							e2.printStackTrace();
						}
					}

					try {
						// An absent builtOnName becomes an empty string.
						child.setBuiltOnName(e.getChild("builtOnName").getValue());
					} catch (Exception e2) {
						child.setBuiltOnName("");
					}
					byte type = Byte.parseByte(e.getChild("type").getValue());
					// Types 0, 1 and 2 map to the three development stages; any other byte leaves
					// the stage unset, and text outside the byte range fails the entry.
					if (type == 0) {
						child.setStage(DevelopmentStage.UNDEVELOPED);
					} else if (type == 1) {
						child.setStage(DevelopmentStage.DEVELOPED);
					} else if (type == 2) {
						child.setStage(DevelopmentStage.FACTORIES);
					}
					child.setImageUrl(e.getChild("imageUrl").getValue());
					String finished = e.getChild("isActive").getValue();
					// isActive is required, and only its exact text 1 marks the property built.
					if(finished.equals("1"))
					{
						child.markBuilt();
					}
					temp.add(child);

				}
			}
			catch (NullPointerException e1) {
				throw new AppException("Null Pinter Exception - "
						+ e1.getMessage());
			} 
			catch (Exception e) {
				throw new AppException(e.getMessage());
			}
		}

		return temp;

	}

	/**
	 * Reads another player's profile: stats from gangStats, weapons into inventory and properties
	 * into equipment. Every element is required except stagetitle, and any gap fails the call.
	 */
	public static CharacterStats parseGangMember(String response)
			throws AppException {
		CharacterStats gangStats = new CharacterStats();
		try {
			SAXBuilder builder = newBuilder();

			response = response.replaceAll("\t", "");

			Document document = builder.build(new StringReader(response));
			Element root = document.getRootElement();
			root = root.getChild("gangMember");

			try {
				Element child = root.getChild("gangStats");
				gangStats.setName(child.getChild("name").getValue());

				gangStats.setNumberOfJobs(Integer.parseInt(child.getChild(
						"numberOfJobs").getValue()));

				gangStats.setFightsWon(Integer.parseInt(child.getChild(
						"fightsWon").getValue()));

				gangStats.setFightsLost(Integer.parseInt(child.getChild(
						"fightsLost").getValue()));

				gangStats.setBountyKills(Integer.parseInt(child.getChild(
						"bountyKills").getValue()));

				gangStats.setKillCount(Integer.parseInt(child.getChild(
						"killCount").getValue()));

				gangStats.setDeathCount(Integer.parseInt(child.getChild(
						"deathCount").getValue()));

				gangStats.setGangSize(Integer.parseInt(child.getChild(
						"gangSize").getValue()));
				
				try	{
					// getChildText returns null when stagetitle is absent, so the stage title can end
					// up null.
					gangStats.setStageTitle(child.getChildText("stagetitle"));
				}catch (Exception e) {
				}
				
				// Experience is read only for the two named games; other games leave it at the
				// default.
				if (GameState.blankEight.equals(GameNames.gameNameOne))
					gangStats.setExperiencePoints(Long.parseLong(child.getChild(
							"experiencePoints").getValue()));
				else if (GameState.blankEight.equals(GameNames.gameNameTwo)) {
					gangStats.setExperiencePoints(Long.parseLong(child.getChild(
							"experiencePoints").getValue()));
				}
				gangStats.setGangLevel(Integer.parseInt(child.getChild(
						"gangLevel").getValue()));

				gangStats.setSuicideAttackers(Integer.parseInt(child.getChild(
						"suiCideAttackers").getValue()));

				Element gangWeapons = root.getChild("gangWeapons");

				List temp = new ArrayList();
				List children1 = gangWeapons.getChildren();
				for (int i = 0; i < children1.size(); i++) {
					Session item = new Session();
					Element e = (Element) children1.get(i);
					item.setItemId(Long.parseLong(e.getChild("weaponID")
							.getValue()));
					item.setName(e.getChild("name").getValue());
					// Weapon fields here use other element names than the shop list: weaponID,
					// imageURL and weaponType.
					item.setImageUrl(e.getChild("imageURL").getValue());
					item.setType(Integer.parseInt(e.getChild("weaponType")
							.getValue()));

					item.setItemCount(Integer.parseInt(e.getChild("itemCount")
							.getValue()));
					temp.add(item);

				}

				Element gangProperty = root.getChild("gangProperty");
				List list = new ArrayList();
				List children = gangProperty.getChildren();
				for (int i = 0; i < children.size(); i++) {
					Facility item = new Facility();
					Element e = (Element) children.get(i);
					item.setId(Long.parseLong(e.getChild("propertyId").getValue()));
					item.setName(e.getChild("name").getValue());
					item.setImageUrl(e.getChild("imageUrl").getValue());
					
					// The owned count comes from count here, not propertyCount as in
					// parsePropertyList, and no price is derived.
					item.setOwnedCount(Integer.parseInt(e
							.getChild("count").getValue()));

					byte type = Byte.parseByte(e.getChild("type").getValue());
					if (type == 0) {
						item.setStage(DevelopmentStage.UNDEVELOPED);
					} else if (type == 1) {
						item.setStage(DevelopmentStage.DEVELOPED);
					} else if (type == 2) {
						item.setStage(DevelopmentStage.FACTORIES);
					}
					list.add(item);

				}
				gangStats.setInventory(temp);
				gangStats.setEquipment(list);

			}
			catch (NullPointerException e) {
				throw new AppException("Null Pointer Exception - "
						+ e.getMessage());
			} 
			catch (Exception e) {
				throw new AppException(e.getMessage());
			}

		} catch (JDOMException e) {
			throw new AppException(e.getMessage());
		} catch (Exception e) {

			throw new AppException(e.getMessage());
		}

		return gangStats;
	}

	/**
	 * Returns status, reason and army id in slots 0, 1 and 2, and publishes the rest of the
	 * response into GameState; the sections after the profile each have their own catch, so a
	 * malformed optional section is skipped without failing the call.
	 */
	private static String[] parseLoginOrRegistration(String response,
			boolean parseRegistration) throws AppException {
		String[] result = new String[3];
		try {

			SAXBuilder builder = newBuilder();

			response = response.replaceAll("\t", "");

			Document document = builder.build(new StringReader(response));

			Element root = document.getRootElement();

			Element child;
			if (parseRegistration)
				child = root.getChild("registration");
			else
				child = root.getChild("login");
			
			result[0] = child.getChild("status").getValue();

			// reason is required even on success; a response without it fails before the profile
			// is read.
			result[1] = child.getChild("reason").getValue();
			// Any status other than failure needs a gangInfo element; slot 2 stays null when
			// gangInfo has no armyId.
			if (!result[0].equals("failure")) {
				Element de = child.getChild("gangInfo").getChild("armyId");
				if (de != null)
					result[2] = de.getValue();

			}

			// The profile is replaced only for the exact status success; another non-failure
			// status fills slot 2 but leaves the profile as it was.
			if (result[0].equals("success")) {
				GameState.profile = parseGangInfo(child.getChild("gangInfo"),
						true);
			}

			Element temp = child.getChild("hackingSoftwareList");
			if(temp!=null)
			{
				List children = temp.getChildren();
				// A new Batch is created only when the list has children; an empty or absent list
				// leaves GameState.config unchanged.
				if(children.size()!=0)
					GameState.config = new Batch();
				
				for(int i = 0 ; i < children.size(); i++)
				{
					try {
						Element ele = (Element)children.get(i);
						String packagep = ele.getChildText("packageName");
						// The count is parsed before the package is added, so an entry with a bad
						// count is skipped entirely. The size is only ever raised, so counts 2, 5
						// and 3 leave it at 5 when the Batch starts lower.
						int count = Integer.parseInt(ele.getChild("hackingNumber").getValue());
						GameState.config.getItems().add(packagep);	
						if(GameState.config.getSize()<count)
							GameState.config.setSize(count);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				
				
			}
			try {
				// Each points child becomes a Notice; GameState.bounties is replaced only when
				// every entry parses, otherwise the earlier list stays.
				temp = child.getChild("points");
				List points = new ArrayList();
				List children = temp.getChildren();
				for(int i = 0 ; i < children.size(); i++)
				{
					Element ele = (Element)children.get(i);
					Notice note = new Notice();
					// respectpoints fills the id, discription the title, offerHeading the body and
					// offerId the footer.
					note.setId(Long.parseLong(ele.getChild("respectpoints").getValue()));
					note.setTitle(ele.getChild("discription").getValue());
					note.setBody(ele.getChild("offerHeading").getValue());
					note.setFooter(ele.getChild("offerId").getValue());
					points.add(note);
				}
				GameState.bounties = points ;
			} catch (Exception e) {
			}
			
			try {
				GameState.facebookLink = (child.getChild(
						"facebooklink").getValue());
			} catch (Exception e) {
			}
			
			try {
				boolean enable = Boolean.parseBoolean(child.getChild(
						"sendgiftenable").getValue());
				// sendGiftEnabled is only ever set to true here. A false or missing flag leaves its
				// earlier value.
				if(enable) {
					
					GameState.sendGiftEnabled =Boolean.parseBoolean(child.getChild(
							"sendgiftenable").getValue());
					enable = Boolean.parseBoolean(child.getChild(
							"sendgiftenableuser").getValue());
					// The user flag and the free gift list are read only when both the global and
					// the user flag are true; a failure inside the gift list leaves
					// GameState.freeGifts at its earlier value.
					if(enable) {
						GameState.profile.setSendGiftEnabled(Boolean.parseBoolean(child.getChild(
								"sendgiftenableuser").getValue()));
						List freeGifts = new ArrayList();
						List gifts = child.getChild("freegifts").getChildren();
						for(int i = 0 ; i < gifts.size(); i++)
						{
							Element ele = (Element)gifts.get(i);
							Slot sl = new Slot();
							sl.setItemId(Long.parseLong(ele.getChild("itemId").getValue()));
							// A negative item id marks a text-only gift that carries just its
							// description; other ids carry a full Session item.
							if(sl.getItemId()<0)
							{
								sl.setDescription(ele.getChild("description").getValue());
								freeGifts.add(sl);
							}
							else
							{
								Session weapon = new Session();
								weapon.setItemId(Long.parseLong(ele.getChild("itemId")
										.getValue()));
								weapon.setName((ele.getChild("name").getValue()));
								weapon.setAttack(Integer
										.parseInt(ele.getChild("attack").getValue()));
								weapon.setDefense(Integer.parseInt(ele
										.getChild("defense").getValue()));
								weapon.setBuyingAmount(Double.parseDouble(ele.getChild(
										"buyingAmount").getValue()));
								weapon.setSellingAmount(Double.parseDouble(ele.getChild(
										"sellingAmount").getValue()));
								weapon.setUpkeepAmount(Double.parseDouble(ele.getChild(
										"upkeepAmount").getValue()));
								weapon.setType(Integer.parseInt(ele.getChild("type")
										.getValue()));
								weapon.setLevelRequired(Integer
										.parseInt(ele.getChild("levelRequired").getValue()));
								weapon.setImageUrl(ele.getChild("imageUrl").getValue());
								Element  isActiveTag = ele.getChild("isActive");
								// Here any isActive element marks the item finished, whatever its
								// text, unlike parseItemList, which needs the value 1.
								if(isActiveTag!=null)
								{
									weapon.markFinished();
								}
								sl.setItem(weapon);
								freeGifts.add(sl);
							}
						}
						GameState.freeGifts = freeGifts ;
					}
				}
			} catch (Exception e) {
				 
			}
			
			try {
				List specialItems = new ArrayList();
				// Each child pairs a weapon count with respect points in a Size; the list replaces
				// GameState.specialItems only when every entry parses.
				List counts = child.getChild("updatefactoryweaponcount").getChildren();
				for(int i = 0 ; i < counts.size(); i++)
				{
					Element ele = (Element)counts.get(i);
					Size sl = new Size();
					sl.setWeaponCount(Integer.parseInt(ele.getChild("weaponcount").getValue()));
					sl.setRespectPoints(Integer.parseInt(ele.getChild("respectpoints").getValue()));
					specialItems.add(sl);
				}
				GameState.specialItems = specialItems ;
			} catch (Exception e) {
				 
			}
			
			// Registration returns here; only login goes on to the app update and daily gift data.
			if (parseRegistration) {
				return result;
			}
			
			try {
				// App info and daily gift share one catch, so a malformed appInfo section also
				// skips the daily gift.
				temp = child.getChild("appInfo");
				if(temp!=null)
				{
					GameState.appUpdate = new Preferences();
					GameState.appUpdate.setUpdateAvailable(Boolean.parseBoolean(temp.getChild("isUpdateAvailable").getValue()));
					GameState.appUpdate.setClearList(Boolean.parseBoolean(temp.getChild("clearList").getValue()));
					GameState.appUpdate.setAppId(Integer.parseInt(temp.getChild("appId").getValue()));
					GameState.appUpdate.setAppType(Integer.parseInt(temp.getChild("appType").getValue()));
					GameState.appUpdate.setLatestBuildNumber(Long.parseLong(temp.getChild("latestBuildNumber").getValue()));
					GameState.appUpdate.setAlertMessage(temp.getChild("alertMessage").getValue());
					GameState.appUpdate.setAppUrl(temp.getChild("appURL").getValue());
				}
				temp = child.getChild("dailyGift");
				// GameState.dailyGift is replaced only when the gift status is true; otherwise the
				// previous value stays.
				if(Boolean.parseBoolean(temp.getChild("status").getValue()))
				{
					
					GameState.dailyGift = new SessionRecord();
					GameState.dailyGift.setDayCounter(Integer.parseInt(temp.getChild("dayCounter").getValue()));
					GameState.dailyGift.setGiftType(Integer.parseInt(temp.getChild("giftType").getValue()));
					GameState.dailyGift.setValue(temp.getChild("value").getValue());
					// Gift type 4 reads an item from the nested item element and also stores it in
					// GameState.town; temp is restored afterwards so the type 5 check reads from
					// dailyGift again.
					if(GameState.dailyGift.getGiftType()==4)
					{
						Element temp1 = temp;
						Session weapon = new Session();
						temp = temp1.getChild("item");
						weapon.setName((temp.getChild("name").getValue()));
						weapon.setAttack(Integer
								.parseInt(temp.getChild("attack").getValue()));
						weapon.setDefense(Integer.parseInt(temp
								.getChild("defense").getValue()));
						weapon.setImageUrl(temp.getChild("imageUrl").getValue());
						GameState.dailyGift.setItem(weapon);
					GameState.town = weapon;
						temp = temp1;
					}
					// Gift type 5 reads the property name, image and income directly from the
					// dailyGift element rather than from a nested one.
					if(GameState.dailyGift.getGiftType()==5)
					{
						Facility child1 = new Facility();
						child1.setName(temp.getChild("name").getValue());
						child1.setImageUrl(temp.getChild("imageUrl").getValue());
						child1.setIncome(Double.parseDouble(temp.getChild("income").getValue()));
						GameState.dailyGift.setProperty(child1);
					}
				}
			} catch (Exception e) {
				 
			}
		} catch (JDOMException de) {
			 
			throw new AppException(de.getMessage());
		} catch (Exception e) {

			throw new AppException(e.getMessage());
		}
		return result;
	}

	/**
	 * On success appends the added member to GameState.gangMembers, which must be non-null, and
	 * returns the status text; otherwise returns the reason.
	 */
	public static String parseAddToWatchList(String response)
			throws AppException {
		try {
			SAXBuilder builder = newBuilder();

			response = response
					.replaceAll("\t", "");

			Document document = builder.build(new StringReader(response));

			Element root = document.getRootElement();

			Element child = root.getChild("addToWatchList");

			String status = child.getChild("status").getValue();

			if (status == null || status.equals("success")) {
				Element child1 = child.getChild("addedMember");
				try {
					CharacterStats gangStats = new CharacterStats();
					gangStats.setGangId(Long.valueOf(Long.parseLong(
							child1.getChild("gangId").getValue())).longValue());
					gangStats.setName(child1.getChild("Name").getValue());
					gangStats.setGangLevel(Integer.parseInt(child1.getChild(
							"Level").getValue()));
					gangStats.setCash(Double.parseDouble(child1.getChild(
							"bountyAmount").getValue()));
					int id;

					// Both named games attach a Report with the army id; other games attach none.
					if (GameState.blankEight.equals(GameNames.gameNameOne)) {
						id = Integer
								.parseInt(child1.getChild("armyId").getValue());
						Report report = new Report();
						report.setId((int) id);
						gangStats.setReport(report);
					} else if (GameState.blankEight.equals(GameNames.gameNameTwo)) {
						id = Integer
								.parseInt(child1.getChild("armyId").getValue());
						Report report = new Report();
						report.setId((int) id);
						gangStats.setReport(report);
					}

					GameState.gangMembers.add(gangStats);

				} catch (NullPointerException e) {
					throw new AppException("Null Pinter Exception - "
							+ e.getMessage());
				} catch (Exception e) {
					throw new AppException(e.getMessage());
				}
			} else {
				status = child.getChild("reason").getValue();
			}

			return status;

		} catch (JDOMException de) {
			throw new AppException(de.getMessage());
		} catch (Exception e) {

			throw new AppException(e.getMessage());
		}
	}

	/**
	 * Only JDOM parse errors are rethrown; any other failure is dropped and the current status is
	 * returned: an empty string when addToWatchList or status is absent, or the status text when
	 * only reason is absent.
	 */
	public static String parseAddToWatchListStatus(String response)
			throws AppException {
		String status = "";
		try {
			SAXBuilder builder = newBuilder();

			response = response
					.replaceAll("\t", "");

			Document document = builder.build(new StringReader(response));

			Element root = document.getRootElement();

			Element child = root.getChild("addToWatchList");

			status = child.getChild("status").getValue();

			if (status != null && !status.equals("success")) {
				status = child.getChild("reason").getValue();
			}

		} catch (JDOMException de) {
			throw new AppException(de.getMessage());
		} catch (Exception e) {
		}
		return status;
	}

	public static String parseDeleteWatchListResult(String response)
			throws AppException {
		try {
			SAXBuilder builder = newBuilder();

			response = response
					.replaceAll("\t", "");

			Document document = builder.build(new StringReader(response));

			Element root = document.getRootElement();

			// Returns success or the reason text, without a stats refresh.
			Element child = root.getChild("deleteWatchListMember");

			String status = child.getChild("status").getValue();

			if (!status.equals("success")) {
				status = child.getChild("reason").getValue();
			} else {
				status = "success";

			}
			return status;

		} catch (JDOMException de) {
			throw new AppException(de.getMessage());
		} catch (Exception e) {

			throw new AppException(e.getMessage());
		}
	}

	/**
	 * Returns status, reason and healingAmount as strings under those keys; all three are
	 * required, even on success.
	 */
	public static HashMap parseHospitalInfo(String response)
			throws AppException {
		HashMap map = new HashMap();
		try {
			SAXBuilder builder = newBuilder();

			response = response.replaceAll("\t", "");

			Document document = builder.build(new StringReader(response));

			Element root = document.getRootElement();
			Element child;
			child = root.getChild("hospitalInfo");

			try {
				applyGangStats(child.getChild("gangStats"));
			} catch (Exception e) {
				 
			}

			String status = child.getChild("status").getValue();
			String reason = child.getChild("reason").getValue();
			String healingAmount = child.getChild("healingAmount").getValue();
			map.put("status", status);
			map.put("reason", reason);
			map.put("healingAmount", healingAmount);
		} 
		catch (NullPointerException e) {
			throw new AppException("Null Pinter Exception - " + e.getMessage());
		}
		catch (JDOMException e) {
			throw new AppException(e.getMessage());
		} 
		catch (Exception e) {

			throw new AppException(e.getMessage());
		}
		return map;
	}

	public static HashMap parseHealCharacter(String response)
			throws AppException {
		HashMap map = new HashMap();
		try {
			SAXBuilder builder = newBuilder();

			response = response
					.replaceAll("\t", "");

			Document document = builder.build(new StringReader(response));

			Element root = document.getRootElement();
			Element child;
			child = root.getChild("healCharacter");

			try {
				applyGangStats(child.getChild("gangStats"));
			} catch (Exception e) {
				 
			}

			String status = child.getChild("status").getValue();
			String reason = child.getChild("reason").getValue();
			String health = child.getChild("currentHealth").getValue();
			// The element and the map key are both spelled bankBanlance, so callers must look the
			// value up by that spelling.
			String balance = child.getChild("bankBanlance").getValue();
			map.put("status", status);
			map.put("reason", reason);
			map.put("currentHealth", health);
			map.put("bankBanlance", balance);
		} 
		catch (NullPointerException e) {
			throw new AppException("Null Pointer Exception - " + e.getMessage());
		}
		catch (JDOMException e) {
			throw new AppException(e.getMessage());
		}
		catch (Exception e) {

			throw new AppException(e.getMessage());
		}
		return map;
	}

	/**
	 * Returns the status, or the reason on failure; on success the jobs go to GameState.fights
	 * instead of being returned, and a failure leaves that field unchanged.
	 */
	public static String parseJobs(String response) throws AppException {
		List temp = new ArrayList();
		try {
			SAXBuilder builder = newBuilder();

			response = response
					.replaceAll("\t", "");

			Document document = builder.build(new StringReader(response));

			Element root = document.getRootElement();

			Element parent = root.getChild("jobs");

			try {
				applyGangStats(parent.getChild("gangStats"));
			} catch (Exception e) {
				 
			}

			String status = parent.getChild("status").getValue();
			if (status == null || status.equals("success")) {
				List children = parent.getChild("jobList").getChildren();

				for (int i = 0; i < children.size(); i++) {
					Element e = (Element) children.get(i);
					Invoice item = new Invoice();
					item.setJobId(Long.parseLong(e.getChild("jobId")
							.getValue()));
					item.setDescription(e.getChild("description").getValue());
					item.setLevelRequired(Integer.parseInt(e.getChild(
							"levelRequired").getValue()));
					item.setEnergyRequired(Integer.parseInt(e.getChild(
							"energyRequired").getValue()));
					item.setGangstersRequired(Integer.parseInt(e.getChild("gangsterRequired")
							.getValue()));

				
					item.setExperienceGained(Integer.parseInt(e.getChild(
							"experienceGained").getValue()));
					// Both named games share the same mastery rules; other games store payout as
					// read, without scaling or flooring, and read no mastery fields.
					if (GameState.blankEight.equals(GameNames.gameNameOne)) {
						item.setMastery(Integer.parseInt(e.getChild("gangRequirementStatus").getChild("achievedMastery").getValue()));
						item.setMaxMastery(Integer.parseInt(e.getChild(
								"maxMastery").getValue()));
						item.setMasteryGain(Integer.parseInt(e.getChild(
								"masteryGain").getValue()));

						item.setPayoutIncrease(Integer.parseInt(e.getChild(
								"payoutInc").getValue()));
						item.setRequiredJobId(Integer.parseInt(e.getChild(
								"requiredJobId").getValue()));
						double value = Double.parseDouble(e.getChild("payout")
								.getValue());
						// Payout grows by payoutInc percent per full hundred of mastery, up to
						// three steps: payout 200, payoutInc 10 and mastery 250 give 200 × 1.2 =
						// 240, mastery 300 or more gives × 1.3, and under 100 the payout stays
						// 200. The result is floored.
						if (item.getMastery() >= 300)
							value *= 1.0 + 3.0 * item.getPayoutIncrease() / 100.0;
						else if (item.getMastery() >= 200)
							value *= 1.0 + 2.0 * item.getPayoutIncrease() / 100.0;
						else if (item.getMastery() >= 100)
							value *= 1.0 + 1.0 * item.getPayoutIncrease() / 100.0;

						item.setPayout(Math.floor(value));
					} else if (GameState.blankEight
							.equals(GameNames.gameNameTwo)) {
						item.setMastery(Integer.parseInt(e.getChild("gangRequirementStatus").getChild("achievedMastery").getValue()));
						item.setMaxMastery(Integer.parseInt(e.getChild(
								"maxMastery").getValue()));
						item.setMasteryGain(Integer.parseInt(e.getChild(
								"masteryGain").getValue()));

						item.setPayoutIncrease(Integer.parseInt(e.getChild(
								"payoutInc").getValue()));
						item.setRequiredJobId(Integer.parseInt(e.getChild(
								"requiredJobId").getValue()));
						double value = Double.parseDouble(e.getChild("payout")
								.getValue());
						if (item.getMastery() >= 300)
							value *= 1.0 + 3.0 * item.getPayoutIncrease() / 100.0;
						else if (item.getMastery() >= 200)
							value *= 1.0 + 2.0 * item.getPayoutIncrease() / 100.0;
						else if (item.getMastery() >= 100)
							value *= 1.0 + 1.0 * item.getPayoutIncrease() / 100.0;

						item.setPayout(Math.floor(value));
					}
					
					else
						item.setPayout((Double.parseDouble(e
							.getChild("payout").getValue())));

					int quantity = Integer.parseInt(e.getChild("itemChance")
							.getValue());
					// A positive itemChance attaches the first item of itemGained with its count
					// replaced by itemChance; an absent itemGained then fails the call, while an
					// empty one attaches nothing.
					if(quantity>0)
					{
						List temp1 = parseItemList(e
								.getChild("itemGained"));
						if (temp1.size() > 0) {
							Session weapon = (Session) temp1.get(0);
							weapon.setItemCount(quantity);
							item.setGainedItem(weapon);
						}
					}
					else
					{
						item.setGainedItem(null);
					}
					
					// ItemsRequired and PropertiesRequired may be absent, which gives empty lists.
					item.setRequiredItems(parseRequiredItems(e.getChild("ItemsRequired")));
					item.setRequiredProperties(parsePropertyList(e
							.getChild("PropertiesRequired")));

					Element e1 = e.getChild("gangRequirementStatus");

					// itemsRequirement is required and propertiesRequirement optional; either
					// counts as met only for the exact text 1.
					String success = e1.getChild("itemsRequirement").getValue();
					item.setItemsRequirementMet(success.equals("1"));

					success = "";
					Element e2 = e1.getChild("propertiesRequirement");
					if (e2 != null)
						success = e2.getValue();
					item.setPropertiesRequirementMet(success.equals("1"));
					if (GameState.blankEight.equals(GameNames.gameNameOne)) {
					
						int mastery = Integer.parseInt(e1.getChild(
								"achievedMastery").getValue());
						item.setMastery(mastery);
					} else if (GameState.blankEight
							.equals(GameNames.gameNameTwo)) {
					
						int mastery = Integer.parseInt(e1.getChild(
								"achievedMastery").getValue());
						item.setMastery(mastery);
					}
					
					temp.add(item);
				}

				if (GameState.blankEight.equals(GameNames.gameNameTwo)) {
					// For gameNameTwo, NextLevelJobs is required and stored in
					// GameState.selectedCount.
					GameState.selectedCount = Integer.parseInt(parent.getChild("NextLevelJobs").getValue());
				}
				
				GameState.fights = temp;
			} else
				status = parent.getChild("reason").getValue();
			return status;
		} 
		catch (NullPointerException e) {
			throw new AppException("Null Pointer Exception - " + e.getMessage());
		} catch (JDOMException e) {
			throw new AppException(e.getMessage());
		} 
		catch (Exception e) {
			e.printStackTrace();
			throw new AppException(e.getMessage());
		}
	}

	/**
	 * Fills a Statistics2 from SyncStatsResponse and also resets or flags shared state; the
	 * counted fields are required, so the call throws even for a failure status when they are
	 * absent.
	 */
	public static Statistics2 parseSyncStats(String response)
			throws AppException {
		Statistics2 users = new Statistics2();
		try {
			SAXBuilder builder = newBuilder();

			response = response
					.replaceAll("\t", "");

			Document document = builder.build(new StringReader(response));

			Element root = document.getRootElement();

			root = root.getChild("SyncStatsResponse");

			users.setStatus(root.getChild("status").getValue() + "");
			users.setReason(root.getChild("reason").getValue() + "");
			if (users.getStatus().equals("success")) {
				// Success replaces GameState.player with a new Simulation.
				GameState.player = new Simulation();

			} else if (users.getStatus().equals("failure")
					&& users.getReason().equals("Records are not synced.")) {
				// Only this exact failure reason sets recordsNotSynced; nothing here clears the
				// flag.
				GameState.recordsNotSynced =true;
			}
			try {
				// When isSuicideAttack is True, the named games read current energy, health and
				// stamina into the result, while other games zero those three on the stored
				// profile instead; any error in this block is dropped.
				String check = root.getChild("isSuicideAttack").getValue();
				if (check.equals("True")) {
					if (GameState.blankEight.equals(GameNames.gameNameOne)) {
						users.setCurrentEnergy(Integer.parseInt(root.getChild(
								"currentEnergy").getValue()));
						users.setCurrentHealth(Integer.parseInt(root.getChild(
								"currentHealth").getValue()));
						users.setCurrentStamina(Integer.parseInt(root.getChild(
								"currentStamina").getValue()));
					} else if (GameState.blankEight.equals(GameNames.gameNameTwo)) {
						users.setCurrentEnergy(Integer.parseInt(root.getChild(
								"currentEnergy").getValue()));
						users.setCurrentHealth(Integer.parseInt(root.getChild(
								"currentHealth").getValue()));
						users.setCurrentStamina(Integer.parseInt(root.getChild(
								"currentStamina").getValue()));

					} else {
						GameState.profile.setCurrentEnergy(0);
						GameState.profile.setCurrentHealth(0);
						GameState.profile.setCurrentStamina(0);
					}
				}
			} catch (Exception e) {
				 
			}
			users.setCashInHand(Double.parseDouble(root.getChild("cashInHand")
					.getValue()));
			users.setFightsWon(Integer
					.parseInt(root.getChild("fightsWon").getValue()));
			users.setFightsLost(Integer.parseInt(root.getChild("fightsLost")
					.getValue()));
			users.setKillCount(Integer
					.parseInt(root.getChild("killCount").getValue()));
			users.setDeathCount(Integer.parseInt(root.getChild("deathCount")
					.getValue()));

			users.setTotalIncome(Double.parseDouble(root.getChild("totalIncome")
					.getValue()));
			users.setTotalUpkeep(Double.parseDouble(root.getChild("totalUpkeep")
					.getValue()));

			users.setSkillPoints(Integer.parseInt(root.getChild("skillPoints")
					.getValue()));

			users.setExperiencePoints(Long.parseLong(root.getChild("experiencePoints")
					.getValue()));
			// With False, the named games read the three current values and gameNameTwo also reads
			// stage completion. For these games an absent isSuicideAttack throws here even though
			// the block above tolerated it, and with True no stage completion is read.
			if (GameState.blankEight.equals(GameNames.gameNameOne)
					&& root.getChild("isSuicideAttack").getValue().equals(
							"False")) {
				users.setCurrentEnergy(Integer.parseInt(root
						.getChild("currentEnergy").getValue()));
				users.setCurrentHealth(Integer.parseInt(root
						.getChild("currentHealth").getValue()));
				users.setCurrentStamina(Integer.parseInt(root
						.getChild("currentStamina").getValue()));
			}

			else if (GameState.blankEight.equals(GameNames.gameNameTwo)
					&& root.getChild("isSuicideAttack").getValue().equals(
							"False")) {
				users.setCurrentEnergy(Integer.parseInt(root
						.getChild("currentEnergy").getValue()));
				users.setCurrentHealth(Integer.parseInt(root
						.getChild("currentHealth").getValue()));
				users.setCurrentStamina(Integer.parseInt(root
						.getChild("currentStamina").getValue()));
				boolean value = Boolean.parseBoolean(root.getChild("stageCompleted").getValue());
				if(value)
				{
					GameState.stageCompletion = new Session2();
					GameState.stageCompletion.setStageCompleted(true);
					Element child = root.getChild("stageInfo");
					GameState.stageCompletion.setNewStageId(Integer.parseInt(child.getChild("newStageId").getValue()));
					GameState.stageCompletion.setStageTitle(child.getChild("stageTitle").getValue());
					GameState.stageCompletion.setStageStory(child.getChild("stageStory").getValue());
				}
				else
				{
					GameState.stageCompletion = new Session2();
					GameState.stageCompletion.setStageCompleted(false);
				}
			}
			

		} 
		catch (Exception e) {

			throw new AppException(e.getMessage());
		}
		return users;
	}

	/**
	 * Returns the status, or the reason on failure; the property data goes to the profile and
	 * GameState.facilities.
	 */
	public synchronized static String parseProperties(String response)
			throws AppException {
		String status = "";
		try {
			SAXBuilder builder = newBuilder();

			response = response
					.replaceAll("\t", "");

			Document document = builder.build(new StringReader(response));
			Element root = document.getRootElement();

			root = root.getChild("properties");
			try {
				applyGangStats(root.getChild("gangStats"));
			} catch (Exception e) {
				 
			}
			status = root.getChild("status").getValue();
			if (status == null || status.equals("success")) {

				// Income stats are required on success and need a non-null profile.
				Element incomestats = root.getChild("incomeStats");
				double totalIncome = Double.parseDouble(incomestats.getChild(
						"totalIncome").getValue());
				GameState.profile.setTotalIncome(totalIncome);
				double totalUpkeep = Double.parseDouble(incomestats.getChild(
						"totalUpkeep").getValue());
				GameState.profile.setTotalUpkeep(totalUpkeep);
				double cashFlow = Double.parseDouble(incomestats.getChild(
						"cashFlow").getValue());
				GameState.profile.setCashFlow(cashFlow);

				// The same list instance becomes both GameState.facilities and the profile
				// equipment.
				List temp = parsePropertyList(root.getChild("propertyList"));
				GameState.facilities = temp;
				GameState.profile.setEquipment(temp);
			} else
				return root.getChild("reason").getValue();
		}
		catch (NullPointerException e) {
			throw new AppException("Null Pinter Exception - " + e.getMessage());
		} catch (JDOMException e) {
			throw new AppException(e.getMessage());
		} 
		catch (Exception e) {

			throw new AppException(e.getMessage());
		}
		return status;
	}

	/**
	 * Does not check status: a response with bankBalance always yields success followed by the
	 * balance, and one without it throws.
	 */
	public static List parseBankInfo(String response) throws AppException {
		List temp = new ArrayList();
		try {
			SAXBuilder builder = newBuilder();

			response = response
					.replaceAll("\t", "");

			Document document = builder.build(new StringReader(response));

			Element root = document.getRootElement();
			root = root.getChild("bankInfo");
			try {
				applyGangStats(root.getChild("gangStats"));
			} catch (Exception e) {
				 
			}

			temp.add("success");
			temp.add(root.getChild("bankBalance").getValue());

		} catch (JDOMException e) {
			 
			throw new AppException(e.getMessage());
		} 
		catch (Exception e) {

			throw new AppException(e.getMessage());
		}
		return temp;
	}

	/**
	 * Returns null on a non-success status; otherwise every Nations child writes into the same
	 * DeviceInfo, so the result holds the values of the last child, and without children it keeps
	 * its defaults.
	 */
	public static DeviceInfo parseNationsMap(String response)
			throws AppException {
		DeviceInfo map = new DeviceInfo();

		try {
			SAXBuilder builder = newBuilder();

			response = response.replaceAll("\t", "");

			Document document = builder.build(new StringReader(response));

			Element root = document.getRootElement();
			root = root.getChild("NationsMap");

			String status = root.getChild("status").getValue();

			if (status == null || status.equals("success")) {

				List children = root.getChild("Nations").getChildren();
				for (int i = 0; i < children.size(); i++) {

					Element e = (Element) children.get(i);
					map.setNationId(Integer.parseInt(e.getChild("nationId")
							.getValue()));
					map.setRedLights(Integer
							.parseInt(e.getChild("redLights").getValue()));
					map.setGreenLights(Integer.parseInt(e.getChild("greenLights")
							.getValue()));
					map.setWinningNationId(Integer.parseInt(e.getChild(
							"winningNationId").getValue()));
					// The loosingNationId and loosingDifference elements fill the losing fields.
					map.setLosingNationId(Integer.parseInt(e.getChild(
							"loosingNationId").getValue()));
					map.setWinningDifference(e.getChild("winningDifference").getValue());
					map.setLosingDifference(e.getChild("loosingDifference").getValue());
				}

			} else
				return null;
		} catch (JDOMException e) {
			 
			throw new AppException(e.getMessage());
		} catch (Exception e) {

			throw new AppException(e.getMessage());
		}
		return map;

	}

	/**
	 * Returns the fight targets; for any status other than success the list is empty and the
	 * reason, when present, is written to the profile description.
	 */
	public static List parseGetFights(String response) throws AppException {
		Element root = null;
		List temp = new ArrayList();
		try {
			SAXBuilder builder = newBuilder();

			response = response
					.replaceAll("\t", "");

			Document document = builder.build(new StringReader(response));

			root = document.getRootElement();

			root = root.getChild("getFights");
			try {
				applyGangStats(root.getChild("gangStats"));
			} catch (Exception e) {
				 
			}

			String status = root.getChild("status").getValue();
			if (status != null && status.equals("success")) {

				List children = root.getChild("gangList").getChildren();

				for (int i = 0; i < children.size(); i++) {
					Element child = (Element) children.get(i);

					CharacterStats gangStats = new CharacterStats();
					gangStats.setGangId(Long.parseLong(child.getChild(
							"gangId").getValue()));
					gangStats.setName(child.getChild("name").getValue());
					gangStats.setGangSize(Integer.parseInt(child.getChild(
							"gangSize").getValue()));
					gangStats.setGangLevel(Integer.parseInt(child.getChild(
							"gangLevel").getValue()));
					gangStats.setCash(Double.parseDouble(child.getChild(
							"bountyAmount").getValue()));
					gangStats.setLatitude(Double.parseDouble(child.getChild(
							"Latitude").getValue()));
					gangStats.setLongitude(Double.parseDouble(child.getChild(
							"Longitude").getValue()));
					if (GameState.blankEight.equals(GameNames.gameNameTwo))
						gangStats.setAvatarId(Integer.parseInt(child.getChild(
								"avatarId").getValue()));

					
					// armyId is optional per entry: an absent or bad value leaves the report unset
					// instead of failing the list.
					try {
						int id = Integer.parseInt(child.getChild("armyId")
								.getValue());

						Report report = new Report();
						report.setId((int) id);
						gangStats.setReport(report);
					} catch (Exception e) {
					}

					temp.add(gangStats);
				}

			} else {
				try {
					String reason = root.getChild("reason").getValue();
					GameState.profile.setDescription(reason);
				} catch (Exception e2) {
				}
			}

		} 
		catch (NullPointerException e) {
			throw new AppException("Null Pinter Exception - " + e.getMessage());
		} catch (JDOMException e) {
			throw new AppException(e.getMessage());
		} 
		catch (Exception e) {

			throw new AppException(e.getMessage());
		}
		return temp;
	}

	/**
	 * Returns status and, under result, either the reason for the exact status failure or
	 * userCashInHand for any other status.
	 */
	public static HashMap parseAddToHitlist(String response)
			throws AppException {
		HashMap result = new HashMap();
		try {
			SAXBuilder builder = newBuilder();
			response = response
					.replaceAll("\t", "");
			Document document = builder.build(new StringReader(response));
			Element root = document.getRootElement();
			Element child = root.getChild("addToHitlist");

			try {
				applyGangStats(child.getChild("gangStats"));
			} catch (Exception e) {
				 
			}

			String status = child.getChild("status").getValue();
			String data = "";
			if (status.equals("failure"))
				data = child.getChild("reason").getValue();
			else {

				data = child.getChild("userCashInHand").getValue();
			}
			result.put("status", status);
			result.put("result", data);

		} catch (JDOMException e) {
			throw new AppException(e.getMessage());
		} catch (Exception e) {

			throw new AppException(e.getMessage());
		}
		return result;
	}

	/**
	 * Returns string values under status, result, targetStatus, experienceGained, level,
	 * myExperience, maxExperience and skillPoints.
	 */
	public synchronized static HashMap parsePunch(String response)
			throws AppException {
		HashMap map = new HashMap();
		try {
			SAXBuilder builder = newBuilder();

			response = response
					.replaceAll("\t", "");

			Document document = builder.build(new StringReader(response));
			Element root = document.getRootElement();

			Element child = root.getChild("punch");

			try {
				applyGangStats(child.getChild("gangStats"));
			} catch (Exception e) {
				 
			}

			String status = child.getChild("status").getValue();
			String data = "";
			// result stays empty unless status is exactly failure.
			if (status.equals("failure"))
				data = child.getChild("reason").getValue();
			map.put("status", status);
			map.put("result", data);

			// "2" = dead, "1" = hospitalized, "0" = neither
			Element e3 = child.getChild("targetStats");
			// targetStats is required even when status is failure; without it the call throws.
			String targetStatus = "0";
			if (e3.getChild("isDead").getValue().equals("1"))
				targetStatus = "2";
			else if (e3.getChild("isHospitalized").getValue().equals("1"))
				targetStatus = "1";

			map.put("targetStatus", targetStatus);
			// No experience value is read; experienceGained is always reported as 0.
			map.put("experienceGained", "0");
			// Profile-copy mode leaves the stored profile in place; parseGangInfo never returns
			// null, and with gangInfo absent the level and experience values stay at the new
			// object's defaults while skill points come from the profile when one exists.
			CharacterStats p = parseGangInfo(child.getChild("gangInfo"), false);

			if (p != null) {
				map.put("level", p.getGangLevel() + "");
				map.put("myExperience", p.getLevelExp() + "");
				map.put("maxExperience", p.getLevelMaxExp() + "");
				map.put("skillPoints", p.getSkillPoints() + "");
			} else {
				map.put("level", GameState.profile.getGangLevel() + "");
				map.put("myExperience", GameState.profile.getLevelExp() + "");
				map.put("maxExperience", GameState.profile.getLevelMaxExp() + "");
				map.put("skillPoints", GameState.profile.getSkillPoints() + "");
			}

		} catch (JDOMException e) {
			throw new AppException(e.getMessage());
		} catch (Exception e) {

			throw new AppException(e.getMessage());
		}

		return map;

	}

	/**
	 * Neither refreshes gang stats nor reads counts from the response; the profile change on
	 * success is computed locally from the stored values.
	 */
	public synchronized static HashMap parseSuicideAttack(String response)
			throws AppException {
		HashMap map = new HashMap();
		try {
			SAXBuilder builder = newBuilder();

			response = response.replaceAll("\t", "");

			Document document = builder.build(new StringReader(response));
			Element root = document.getRootElement();

			Element child = root.getChild("suiCideAttack");

			String data = "";
			String status = child.getChild("status").getValue();
			if (status.equals("failure"))
				data = child.getChild("reason").getValue();
			else {
				// A success decrements suicide attackers without going below zero and counts one
				// more kill.
				if (GameState.profile.getSuicideAttackers() > 0)
					GameState.profile.setSuicideAttackers(GameState.profile.getSuicideAttackers() - 1);
				GameState.profile.setKillCount(GameState.profile.getKillCount()+1);
			}
			map.put("status", status);
			map.put("result", data);

		} catch (JDOMException e) {
			throw new AppException(e.getMessage());
		} catch (Exception e) {

			throw new AppException(e.getMessage());
		}

		return map;

	}

	/**
	 * Returns null on a non-success status, otherwise a map from a fixed name to each recognised
	 * special offer; promotional and consumable offers are appended to GameState lists instead of
	 * the map.
	 */
	public static HashMap parseGodfatherOffers(String response)
			throws AppException {
		try {
			SAXBuilder builder = newBuilder();

			response = response
					.replaceAll("\t", "");

			Document document = builder.build(new StringReader(response));
			Element root = document.getRootElement();

			root = root.getChild("Godfather");
			try {
				applyGangStats(root.getChild("gangStats"));
			} catch (Exception e) {
				 
			}

			if (root.getChild("status").getValue().equals("success")) {

				HashMap result = new HashMap();
				// respectPoints is required on success and written to the profile before any offer
				// is read.
				GameState.profile.setRespectPoints(Integer
						.parseInt(root.getChild("respectPoints").getValue()));

				root = root.getChild("godfatherOffers");
				List children = root.getChildren();

				for (int i = 0; i < children.size(); i++) {
					// Each offer has its own catch, so a malformed offer is skipped silently and
					// the rest still load.
					try {
						Element child = (Element) children.get(i);
						String offerType = child.getChild("offerType")
								.getValue();
						if (offerType.equalsIgnoreCase("specialOffer")) {

							Transaction offer = new Transaction();
							// The shared lists are created when null but not cleared here, so each
							// call appends to whatever earlier calls left.
							if (GameState.recruits == null)
								GameState.recruits = new ArrayList();

							// The offer id is held in the timestamp field and the respect points
							// required in the status field; the branches below key on that id.
							offer.setTimestamp(Integer.parseInt(child.getChild(
									"offerId").getValue()));
							offer.setMemo(child.getChild("description")
									.getValue());
							offer.setStatus(Integer.parseInt(child.getChild(
									"respectPointsRequired").getValue()));

							// Offer id 1 carries its first special item and goes only into the
							// map, not into GameState.recruits; ids 2 and 3 also read an amount,
							// from cashGained and members.
							if (offer.getTimestamp() == 1) {

								List temp = parseItemList(child
										.getChild("specialItem"));

								if (temp != null && temp.size() > 0)
									offer.setSession((Session) temp.get(0));
								result.put("weapon", offer);

							} else if (offer.getTimestamp() == 2) {
								offer.setAmount(Long.parseLong(child.getChild(
										"cashGained").getValue()));
								GameState.recruits.add(offer);

								result.put("cash", offer);

							} else if (offer.getTimestamp() == 3) {
								offer.setAmount(Long.parseLong(child.getChild(
										"members").getValue()));
								GameState.recruits.add(offer);
								result.put("gangsters", offer);

							} else if (offer.getTimestamp() == 4) {

								GameState.recruits.add(offer);
								result.put("energy", offer);
								 

							} else if (offer.getTimestamp() == 5) {
								GameState.recruits.add(offer);
								result.put("health", offer);
								 

							} else if (offer.getTimestamp() == 6) {
								GameState.recruits.add(offer);
								result.put("stamina", offer);
							} else if (offer.getTimestamp() == 7) {
								GameState.recruits.add(offer);
								result.put("camouflage", offer);
							} else if (offer.getTimestamp() == 8) {
								GameState.recruits.add(offer);
								result.put("suicider", offer);
							} else if (offer.getTimestamp() == 9) {
								
								GameState.recruits.add(offer);
								result.put("changeGangName", offer);
							}
							
							else if (offer.getTimestamp() == 10) {
								// Offer 10 is skipped entirely when it needs zero respect points;
								// continue moves on to the next offer.
								if(offer.getStatus()==0)
									continue;
								GameState.recruits.add(offer);
								result.put("createArmy", offer);
							} 
							
							else if (offer.getTimestamp() == 173) {

								// Ids 173 to 180 also map to fixed names; an id not listed is read
								// but stored nowhere, and a later offer with the same id replaces
								// the earlier map entry.
								GameState.recruits.add(offer);
								result.put("changeFriendCode", offer);
							} else if (offer.getTimestamp() == 174) {

								GameState.recruits.add(offer);
								result.put("powerBoostAttackTwo", offer);
							} else if (offer.getTimestamp() == 175) {

								GameState.recruits.add(offer);
								result.put("powerBoostAttackFour", offer);
							} else if (offer.getTimestamp() == 176) {

								GameState.recruits.add(offer);
								result.put("powerBoostDefenceTwo", offer);
							} else if (offer.getTimestamp() == 177) {

								GameState.recruits.add(offer);
								result.put("powerBoostDefenceFour", offer);
							} else if (offer.getTimestamp() == 178) {

								GameState.recruits.add(offer);
								result.put("energy10", offer);
							} else if (offer.getTimestamp() == 179) {

								GameState.recruits.add(offer);
								result.put("energy20", offer);
							} else if (offer.getTimestamp() == 180) {

								GameState.recruits.add(offer);
								result.put("energy50", offer);
							}
						} else if (offerType.equalsIgnoreCase("promotionalOffer")) {
							if (GameState.jobs == null)
								GameState.jobs = new ArrayList();
							// Promotional offers use ProgressRecord fields: weight holds respect
							// points required, level the offer id, startTime the item id, score
							// the item count, width attack, height defense, depth type and label
							// the image URL.
							ProgressRecord offer = new ProgressRecord();
							offer.setWeight(Integer.parseInt(child.getChild("respectPointsRequired").getValue()));
							offer.setLevel(Integer.parseInt(child.getChild("offerId").getValue()));
							int count = Integer.parseInt(child.getChild("offeritemcount").getValue());

							Element e1 = child
									.getChild("promotionalItem");

							Element e2 = e1.getChild("item");
							offer.setStartTime(Long.parseLong(e2
									.getChild("itemId").getValue()));
							offer.setName(e2.getChild("name").getValue());
							offer.setScore(count);
							offer.setWidth(Integer
									.parseInt(e2.getChild("attack").getValue()));
							offer.setHeight(Integer.parseInt(e2
									.getChild("defense").getValue()));
							offer.setDepth(Integer.parseInt(e2.getChild("type")
									.getValue()));
							offer.setLabel(e2.getChild("imageUrl").getValue());

							GameState.jobs.add(offer);
						} else if (offerType.equalsIgnoreCase("Consumeableattackdefence offer")) {
							if (GameState.winners == null)
								GameState.winners = new ArrayList();
							// Consumable attack and defence offers use the same field mapping but
							// read the item from consumableattackdefenceweapon and go to
							// GameState.winners.
							ProgressRecord offer = new ProgressRecord();
							offer.setWeight(Integer.parseInt(child.getChild("respectPointsRequired").getValue()));
							offer.setLevel(Integer.parseInt(child.getChild("offerId").getValue()));
							int count = Integer.parseInt(child.getChild("offeritemcount").getValue());

							Element e1 = child.getChild("consumableattackdefenceweapon");

							Element e2 = e1.getChild("item");
							offer.setStartTime(Long.parseLong(e2
									.getChild("itemId").getValue()));
							offer.setName(e2.getChild("name").getValue());
							offer.setScore(count);
							offer.setWidth(Integer.parseInt(e2.getChild("attack").getValue()));
							offer.setHeight(Integer.parseInt(e2.getChild("defense").getValue()));
							offer.setDepth(Integer.parseInt(e2.getChild("type").getValue()));
							offer.setLabel(e2.getChild("imageUrl").getValue());

							GameState.winners.add(offer);
						}
					} catch (Exception e) {
					}
				}
				return result;

			} else
				return null;
		} 
		catch (Exception e) {

			throw new AppException(e.getMessage());
		}

	}

	/**
	 * Returns success or the reason text, without a stats refresh.
	 */
	public static String parseChangeName(String response) throws AppException {
		try {
			SAXBuilder builder = newBuilder();

			response = response
					.replaceAll("\t", "");

			Document document = builder.build(new StringReader(response));

			Element root = document.getRootElement();
			root = root.getChild("changeName");

			String status = root.getChild("status").getValue();

			if (!status.equals("success")) {

				status = root.getChild("reason").getValue();
			} else
				status = "success";

			return status;
		} catch (JDOMException de) {
			throw new AppException(de.getMessage());
		} catch (Exception e) {

			throw new AppException(e.getMessage());
		}
	}

	/**
	 * Returns success or the reason text, after refreshing gang stats when present; the profile's
	 * report is not changed here.
	 */
	public static String parseJoinArmy(String response) throws AppException {
		try {
			SAXBuilder builder = newBuilder();

			response = response
					.replaceAll("\t", "");

			Document document = builder.build(new StringReader(response));

			Element root = document.getRootElement();
			root = root.getChild("joinArmy");

			try {
				applyGangStats(root.getChild("gangStats"));
			} catch (Exception e) {
				 
			}
			String status = root.getChild("status").getValue();

			if (!status.equals("success")) {

				status = root.getChild("reason").getValue();
			} else
				status = "success";

			return status;
		} catch (JDOMException de) {
			throw new AppException(de.getMessage());
		} catch (Exception e) {

			throw new AppException(e.getMessage());
		}
	}

	/**
	 * On success builds a Report from the army element and makes it the profile's report; a
	 * failure returns the reason and leaves the profile unchanged.
	 */
	public static String parseCreateArmy(String response) throws AppException {
		try {
			SAXBuilder builder = newBuilder();

			response = response
					.replaceAll("\t", "");

			Document document = builder.build(new StringReader(response));

			Element root = document.getRootElement();
			root = root.getChild("createArmy");

			try {
				applyGangStats(root.getChild("gangStats"));
			} catch (Exception e) {
				 
			}


			String status;
			if (!root.getChild("status").getValue().equals("success")) {

				status = root.getChild("reason").getValue();
			} else {
				status = "success";

				root = root.getChild("army");

				Report army = new Report();
				army.setId(Integer.parseInt(root.getChild("armyId")
						.getValue()));
				army.setName(root.getChild("name").getValue());
				army.setCode(root.getChild("code").getValue());
				// The two named games keep warsWon as a double in won; any other game keeps
				// it as an int in width.
				if (GameState.blankEight.equals(GameNames.gameNameOne))
					army.setWon(Double.parseDouble(root.getChild(
							"warsWon").getValue()));
				else if (GameState.blankEight.equals(GameNames.gameNameTwo))
					army.setWon(Double.parseDouble(root.getChild(
							"warsWon").getValue()));
				else
					army.setWidth(Integer.parseInt(root.getChild("warsWon")
							.getValue()));
				army.setWarsLost(Integer.parseInt(root.getChild("warsLost")
						.getValue()));
				army.setMembers(Integer.parseInt(root.getChild("totalMembers")
						.getValue()));
				army.setLeaderId(Integer.parseInt(root.getChild("leaderId")
						.getValue()));
				army.setImageUrl(root.getChild("imageUrl").getValue());
			
				// The report is set only after every army field has parsed, so a malformed army
				// leaves the old report in place; a null profile throws here.
				GameState.profile.setReport(army);

			}
			return status;
		} catch (JDOMException de) {
			throw new AppException(de.getMessage());
		} catch (Exception e) {

			throw new AppException(e.getMessage());
		}
	}

	/**
	 * Gives the same result as parseAvailOffer with offer type 0.
	 */
	public static String parseAvailOfferStatus(String response)
			throws AppException {
		try {
			SAXBuilder builder = newBuilder();

			response = response
					.replaceAll("\t", "");

			Document document = builder.build(new StringReader(response));

			Element root = document.getRootElement();

			root = root.getChild("availOffer");
			try {
				applyGangStats(root.getChild("gangStats"));
			} catch (Exception e) {
				 
			}
			String status = root.getChild("status").getValue();

			if (!status.equals("success")) {

				status = root.getChild("reason").getValue();
			} else
				status = "success";

			return status;
		} catch (JDOMException de) {
			throw new AppException(de.getMessage());
		} catch (Exception e) {

			throw new AppException(e.getMessage());
		}

	}

	/**
	 * Returns null on a non-success status, otherwise one Message per newsList child, with every
	 * field required.
	 */
	public static List parseNewsUpdates(String response) throws AppException {
		List temp = new ArrayList();
		try {
			SAXBuilder builder = newBuilder();

			response = response
					.replaceAll("\t", "");

			Document document = builder.build(new StringReader(response));

			Element root = document.getRootElement();

			root = root.getChild("newsUpdates");
			try {
				applyGangStats(root.getChild("gangStats"));
			} catch (Exception e) {
				 
			}

			String status = root.getChild("status").getValue();
			if (status == null || status.equals("success")) {
				root = root.getChild("newsList");
				List children = root.getChildren();

				for (int i = 0; i < children.size(); i++) {
					Element e = (Element) children.get(i);
					Message message = new Message();
					message.setNewsId(Long.parseLong(e.getChild("newsId")
							.getValue()));
					message.setEvent(e.getChild("event").getValue());
					message.setResult(e.getChild("result").getValue());
					message.setTime((e.getChild("time").getValue()));
					message.setGangId(Long.parseLong(e.getChild("gangId")
							.getValue()));
					message.setInitiatorId(Long.parseLong(e.getChild("initiatorId")
							.getValue()));

					message.setInitiatorName((e.getChild("initiatorName").getValue()));

					message.setType(Integer.parseInt(e.getChild("type")
							.getValue()));

					temp.add(message);
				}
			} else {
				return null;
			}

		} catch (NullPointerException ne) {
			throw new AppException("Null Pinter Exception - " + ne
					.getMessage());
		} catch (JDOMException e) {
			throw new AppException(e.getMessage());
		} catch (Exception e) {

			throw new AppException(e.getMessage());
		}
		return temp;
	}

	/**
	 * Returns null on a non-success status, otherwise one Endpoint per messageList child.
	 */
	public static List parseMessages(String response) throws AppException {

		List temp = new ArrayList();
		try {
			SAXBuilder builder = newBuilder();

			response = response
					.replaceAll("\t", "");

			Document document = builder.build(new StringReader(response));
			Element root = document.getRootElement();

			root = root.getChild("getMessages");
			try {
				applyGangStats(root.getChild("gangStats"));
			} catch (Exception e) {
				 
			}

			String status = root.getChild("status").getValue();
			if (status == null || status.equals("success")) {
				root = root.getChild("messageList");
				List children = root.getChildren();

				for (int i = 0; i < children.size(); i++) {
					Element e = (Element) children.get(i);
					Endpoint message = new Endpoint();

					message.setMessageId(Long.parseLong(e.getChild(
							"messageId").getValue()));
					message.setGangId(Long.parseLong(e
							.getChild("gangId").getValue()));
					message.setSenderId(Long.parseLong(e.getChild(
							"senderId").getValue()));
					message
							.setSenderName((e.getChild("senderName").getValue()));

					// gameNameOne fills the target army id and gameNameTwo the avatar id; other
					// games fill neither.
					if (GameState.blankEight.equals(GameNames.gameNameOne))
						message
								.setTargetArmyId(Integer.parseInt(e.getChild(
										"targetArmyId").getValue()));
					else if (GameState.blankEight.equals(GameNames.gameNameTwo))
						message.setAvatarId(Integer.parseInt(e.getChild(
								"avatarId").getValue()));
					String msg = e.getChild("message").getValue();
					// Message text gets the same $$-to-newline step before URL decoding as the
					// shout-out messages.
					msg = msg.replace("$$", "\n");
					msg = URLDecoder.decode(msg, "UTF-8");
					message.setText(msg);
					message.setDateSent((e.getChild("dateSent").getValue()));
					message.setType(Integer.parseInt(e.getChild("type")
							.getValue()));
					temp.add(message);
				}
			} else {
				return null;
			}

		} catch (NullPointerException ne) {
			throw new AppException("Null Pointer Exception - " + ne
					.getMessage());
		} catch (JDOMException e) {
			 
			throw new AppException(e.getMessage());
		} catch (Exception e) {

			throw new AppException(e.getMessage());
		}

		return temp;
	}
	

}
